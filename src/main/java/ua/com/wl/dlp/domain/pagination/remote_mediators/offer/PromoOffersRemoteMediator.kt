package ua.com.wl.dlp.domain.pagination.remote_mediators.offer

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl

/**
 * The offers of one promotion, written to the promos list. The next-page key lives as long as the
 * mediator, one promotion's list at a time.
 */
class PromoOffersRemoteMediator(
    initialPage: Int,
    private val source: OffersSource,
    private val sourceId: Long?,
    private val promotionId: Long,
    private val interactor: OffersInteractorImpl
) : AbsOffersRemoteMediator(initialPage) {

    private var nextKey = 0

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BaseOfferResponse>> = interactor.getPromoOffers(source, sourceId, promotionId, page, pageSize)

    override suspend fun onEndReached() {
        nextKey = 0
    }

    override suspend fun getNextKey(): Int = nextKey

    override suspend fun saveNextKey(nextKey: Int) {
        this.nextKey = nextKey
    }
}
