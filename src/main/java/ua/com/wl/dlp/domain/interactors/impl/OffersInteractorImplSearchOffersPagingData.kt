/*
 * Gives the pager a factory that builds a new search paging source of offers from the interactor's
 * main database on each call. It searches within one shop for SHOP and across all offers
 * otherwise.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

internal class OffersInteractorImplSearchOffersPagingData(
    private val source: OffersSource,
    private val interactor: OffersInteractorImpl,
    private val sourceId: Long?
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> {
        return when (source) {
            // As with the promo factory, SHOP requires a non-null sourceId, because !! throws if
            // sourceId is null.
            OffersSource.SHOP -> interactor.database.getOffersDao().searchOffersByShop(sourceId!!)
            else -> interactor.database.getOffersDao().searchAllOffers()
        }
    }
}
