/*
 * Composable toolbar shown only when isToolbar is true, titled with the establishment string.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

internal class ShopScreenToolbarContent(
    private val isToolbar: Boolean,
    private val navController: NavController?
) {
    @Composable
    fun invoke() {
        if (isToolbar) {
            toolbar(
                titleRes = R.string.ESTABLISHMENT,
                leftClickAction = { navController?.r() }
            )
        }
    }
}
