/*
 * Supplies pages of coupons from CouponsInteractor.loadCoupons, passing the page number and size
 * along with two optional ids fixed at construction.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.coupon

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class CouponsPagingSource(
    private val startId: Long?,
    private val endId: Long?,
    pageSize: Int,
    private val interactor: CouponsInteractor
) : AbsPagingSource<CouponResponse>(pageSize) {

    /**
     * startId is sent as shopId and endId as cityId; either may be null, and a null is forwarded
     * as is.
     */
    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<CouponResponse>> {
        return interactor.loadCoupons(
            shopId = startId,
            cityId = endId,
            pageNumber = page,
            countPerPage = pageSize
        )
    }
}
