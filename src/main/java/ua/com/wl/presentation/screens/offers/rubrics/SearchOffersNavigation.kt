/*
 * Navigates to offer search for the current shop, and does nothing when there is no NavController.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class SearchOffersNavigation(
    private val navController: NavController?,
    private val shop: State<Shop?>,
) : () -> Unit {
    override fun invoke() {
        if (navController != null) {
            // When there is no shop, the id falls back to 0L, so navigation still happens with id
            // 0.
            navController.navigate(
                RubricsFragmentDirections.searchOffers(shop.value?.id ?: 0L)
            )
        }
    }
}
