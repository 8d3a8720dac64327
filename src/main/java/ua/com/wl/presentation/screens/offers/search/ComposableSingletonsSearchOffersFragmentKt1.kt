/*
 * Holds one shared composable lambda that draws the offers loading placeholder for the search
 * screen. It calls OffersScreenShimmer without a countItems argument, using a 12dp top margin and
 * 16dp side margins.
 */
package ua.com.wl.presentation.screens.offers.search

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ua.com.wl.presentation.screens.offers.OffersScreenShimmer

internal object ComposableSingletonsSearchOffersFragmentKt1 {
    val `lambda-1`: @Composable () -> Unit = {
        OffersScreenShimmer(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp
                )
        )
    }
}
