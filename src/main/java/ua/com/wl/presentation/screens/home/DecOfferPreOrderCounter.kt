/*
 * Adds the offer's quantity to the cart when a shop id is given; analytics fire only for type 1
 * offers.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.offer.Offer

private suspend fun HomeFragmentVM.decOfferPreOrderCounter(shopId: Long?, offer: Offer) {
    shopId?.also { cartInteractor.addCartItem(it, offer.id, offer.quantity) }
    if (offer.type == 1) analytics.trackPreOrderCounterDecreased(offer.id, offer.name ?: "")
}
