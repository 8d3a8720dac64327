/*
 * Preview lambda that renders SearchShopScreen with a preview view model and no location client or
 * nav controller.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import androidx.compose.runtime.Composable

object ComposableSingletonsSearchShopScreenKt {
    @JvmField
    val lambda: @Composable () -> Unit = {
        SearchShopScreen(PreviewSearchShopFragmentVM(), null, null)
    }
}
