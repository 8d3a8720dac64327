package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.coupon.CouponWalletResponse
import ua.com.wl.dlp.domain.Result

/**
 * Shop and city filters are optional in both the loading and the paged call.
 */
interface CouponsInteractor {
    /**
     * Adding to the wallet needs both the coupon id and its barcode.
     */
    suspend fun activateCoupon(id: Long, barcode: String): Result<CouponWalletResponse>
    suspend fun getCoupon(couponId: Long): Result<CouponResponse>
    suspend fun loadCoupons(shopId: Long?, cityId: Long?, pageNumber: Int, countPerPage: Int): Result<PagedResponse<CouponResponse>>

    fun getCouponsPaged(
        shopId: Long?,
        cityId: Long?,
        pagesCount: Int,
        loadingThreshold: Int,
        pagingConfig: PagingConfig
    ): Flow<PagingData<CouponResponse>>
}
