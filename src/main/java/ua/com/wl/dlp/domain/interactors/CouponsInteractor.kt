package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

/**
 * Shop and user filters are optional in both the loading and the paged call.
 */
interface CouponsInteractor {
    /**
     * Activation needs both the coupon id and its code.
     */
    suspend fun activateCoupon(id: Long, code: String): Any
    suspend fun getCoupon(id: Long): Any
    suspend fun loadCoupons(shopId: Long?, userId: Long?, page: Int, size: Int) : Any

    fun getCouponsPaged(shopId: Long?, userId: Long?, page: Int, size: Int, config: PagingConfig) : Flow<PagingData<*>>
}
