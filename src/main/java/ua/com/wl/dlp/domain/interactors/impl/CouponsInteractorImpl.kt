/*
 * Serves coupon data from CouponsApiV2 to the domain layer as Result values or paged flows. Each
 * single call runs through the inherited callApi with an optional error wrapper, then map takes
 * the payload out of the response. getCouponsPaged builds a Pager whose paging source is given
 * this interactor, along with the shop, city and page count filters.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.CouponsApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponWalletResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.coupon.CouponWalletException
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.coupon.CouponsPagingSource

class CouponsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val couponsApi: CouponsApiV2
) : UseCase(errorsMapper), CouponsInteractor {

    /**
     * remoteMediator is null, so no mediator layer sits in front of CouponsPagingSource. The first
     * load is keyed by loadingThreshold, not a fixed first page. The factory lambda builds a fresh
     * source on each call because Paging cannot reuse an invalidated PagingSource.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getCouponsPaged(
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
        // Passing null for the error wrapper leaves failures in callApi's default form. shopId and
        // cityId are nullable and passed to the API as given.
        return callApi({ couponsApi.getCoupons(shopId, cityId, pageNumber, countPerPage) }, null)
            .map { it.payload }
    }

    /**
     * Same pattern as loadCoupons, but fetches one coupon by its id.
     */
    override suspend fun getCoupon(couponId: Long): Result<CouponResponse> {
        return callApi({ couponsApi.getCoupon(couponId) }, null)
            .map { it.payload }
    }

    /**
     * The wrapper lambda keeps the original message and cause, so callers still see the underlying
     * failure.
     */
    override suspend fun activateCoupon(id: Long, barcode: String): Result<CouponWalletResponse> {
        // Unlike the two loads, a refused call becomes a CouponWalletException, which knows the
        // wallet's error codes.
        return callApi({ couponsApi.getCouponWallet(id, barcode) }, { CouponWalletException(it.message, it.cause) })
            .map { it.payload }
    }
}
