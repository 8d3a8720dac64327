/*
 * Adapts an offer callback to the view model's pre-order decrement. It reads the shop id from
 * State at each call and passes null when no shop is set.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.State

import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class NoveltiesDecrementPreOrder(
    private val viewModel: HomeFragmentVM,
    private val shop: State<Shop?>
) : (Offer) -> Unit {
    override fun invoke(it: Offer) {
        viewModel.decOfferPreOrderCounter(it, shop.value?.id)
    }
}
