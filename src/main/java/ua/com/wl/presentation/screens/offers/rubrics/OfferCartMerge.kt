package ua.com.wl.presentation.screens.offers.rubrics

import ua.com.wl.dlp.data.db.entities.offer.Offer

internal class OfferCartMerge(private val cartMap: Map<Long, Offer>) {
    // Copies the cart quantity and amount of the matching cart entry into the offer, zero when it is not in the cart.
    suspend fun merge(offer: Offer): Offer {
        // Offers absent from the map, including every offer when the map is empty, get quantity 0
        // and amount 0.
        val cart = cartMap[offer.id]
        return offer.copy(
            inCartQuantity = cart?.inCartQuantity ?: 0,
            inCartAmount = cart?.inCartAmount ?: 0F
        )
    }
}
