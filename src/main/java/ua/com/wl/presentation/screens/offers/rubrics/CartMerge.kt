/*
 * Sets each offer's cart quantity and amount on every item of a paged offer stream, using the cart
 * entry with the same id.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.paging.PagingData
import androidx.paging.map
import ua.com.wl.dlp.data.db.entities.offer.Offer

internal object CartMerge {

    suspend fun merge(
        pagingData: PagingData<Offer>,
        cartMap: Map<Long, Offer>
    ): PagingData<Offer> =
        pagingData.map(OfferCartMerge(cartMap)::merge)
}
