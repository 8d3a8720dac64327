/*
 * Gives the pager a factory that builds a new offers paging source from the interactor's main
 * database on each call. The source value decides between offers for one shop and all offers.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.domain.interactors.OffersSource

internal class OffersInteractorImplPromoOffersPagingData(
    private val source: OffersSource,
    private val interactor: OffersInteractorImpl,
    private val sourceId: Long?
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> {
        return when (source) {
            // Only SHOP filters by id, so sourceId must be non-null here, or the !! throws a
            // NullPointerException when the pager asks for a source.
            OffersSource.SHOP -> interactor.database.getOffersDao().getOffersByShop(sourceId!!)
            else -> interactor.database.getOffersDao().getAllOffers()
        }
    }
}
