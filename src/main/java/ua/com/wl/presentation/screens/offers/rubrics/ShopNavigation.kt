/*
 * Navigates to the screen for the current shop, using that shop's id.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Shop

internal class ShopNavigation(
    private val shop: State<Shop?>,
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        // Reading the shop once into a local means the null check and the id come from the same
        // value, and lets the smart cast to a non-null Shop work.
        val currentShop = shop.value
        if (currentShop != null && navController != null) {
            navController.navigate(
                RubricsFragmentDirections.shop(currentShop.id),
            )
        }
    }
}
