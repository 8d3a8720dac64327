/*
 * Gives the pager a factory that builds a new paging source over the offers of the interactor's
 * in-memory database on each call.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.PagingSource
import ua.com.wl.dlp.data.db.entities.offer.Offer

internal class OffersInteractorImplOffersPagingDataInMemory(
    private val interactor: OffersInteractorImpl
) : () -> PagingSource<Int, Offer> {
    override fun invoke(): PagingSource<Int, Offer> {
        return interactor.inMemoryDatabase.getOffersDao().getOffersPagingSource()
    }
}
