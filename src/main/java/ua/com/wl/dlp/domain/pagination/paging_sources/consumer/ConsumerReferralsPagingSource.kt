/*
 * Supplies pages of consumer referral responses by handing each requested page number and size to
 * ConsumerInteractor.loadBalanceHistory. It returns that Result unchanged, so both failures and
 * paged data come straight from the interactor.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.consumer

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class ConsumerReferralsPagingSource(
    pageSize: Int,
    private val interactor: ConsumerInteractor,
) : AbsPagingSource<ConsumerReferralsResponse>(pageSize) {

    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<ConsumerReferralsResponse>> {
        return interactor.loadBalanceHistory(
            page = page,
            pageSize = pageSize
        )
    }
}
