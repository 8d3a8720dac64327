/*
 * Navigates to the offer destination with the offer id and the current shop id, using 0L when no
 * shop is selected; nothing happens when navController is null.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.State
import androidx.navigation.NavController

import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

class NoveltiesOpenOffer(
    private val navController: NavController?,
    private val shop: State<Shop?>
) : (Offer) -> Unit {
    override fun invoke(offer: Offer) {
        navController?.navigate(
            HomeFragmentDirections.actionOffer(
                offer.id,
                shop.value?.id ?: 0L
            )
        )
    }
}
