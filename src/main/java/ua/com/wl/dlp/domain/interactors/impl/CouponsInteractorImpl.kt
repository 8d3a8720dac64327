package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.CouponsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.coupon.CouponsPagingSource

class CouponsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val couponsApi: CouponsApiV2
) : UseCase(errorsMapper), CouponsInteractor {

    /**
     * Pager calls the factory for each new source, so every refresh builds a fresh
     * CouponsPagingSource with the same filters. The first load is keyed by loadingThreshold, and
     * no remote mediator is used.
     */
    override fun couponsPagingData(
        shopId: Long?,
        cityId: Long?,
        pagesCount: Int,
        loadingThreshold: Int,
        pagingConfig: PagingConfig
    ): Flow<PagingData<CouponResponse>> =
        Pager(
            config = pagingConfig,
            initialKey = loadingThreshold,
            remoteMediator = null,
            pagingSourceFactory = {
                CouponsPagingSource(
                    shopId,
                    cityId,
                    pagesCount,
                    this
                )
            }
        ).flow

    override suspend fun loadCoupons(
        shopId: Long?,
        cityId: Long?,
        pageNumber: Int,
        countPerPage: Int
    ): Result<PagedResponse<CouponResponse>> {
        return callApi({ couponsApi.getCoupons(shopId, cityId, pageNumber, countPerPage) }, null)
            .map { it.payload }
    }

    override suspend fun loadCoupon(couponId: Long): Result<CouponResponse> {
        return callApi({ couponsApi.getCoupon(couponId) }, null)
            .map { it.payload }
    }

    override suspend fun addCouponToWallet(id: Long, barcode: String): Result<CouponResponse> {
        // Unlike the two loads, this call passes an identity lambda rather than null as callApi's
        // second argument.
        return callApi({ couponsApi.getCouponWallet(id, barcode) }, { it })
            .map { it.payload }
    }
}
