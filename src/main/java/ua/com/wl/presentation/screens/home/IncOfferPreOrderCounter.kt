/*
 * Updates the cart item to the offer's quantity if a shop id exists; only type 0 offers are
 * tracked.
 */
package ua.com.wl.presentation.screens.home

import ua.com.wl.dlp.data.db.entities.offer.Offer

private suspend fun HomeFragmentVM.incOfferPreOrderCounter(shopId: Long?, offer: Offer) {
    shopId?.also { cartInteractor.updateCartItem(it, offer.id, offer.quantity) }
    if (offer.type == 0) analytics.trackPreOrderCounterIncreased(offer.id, offer.name ?: "")
}
