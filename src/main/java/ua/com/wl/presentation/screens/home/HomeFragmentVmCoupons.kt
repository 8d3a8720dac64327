/*
 * Emits paged coupons for the given coordinates when the business shows coupons and the user is
 * not logged in without registration; otherwise it emits an empty paging stream. The loaded flow
 * is cached in the view model scope.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.utils.emptyPagingFlow
import ua.com.wl.utils.pagingConfig

internal suspend fun FlowCollector<PagingData<CouponResponse>>.emitCoupons(vm: HomeFragmentVM, couponsInteractor: CouponsInteractor, params: Pair<Long?, Long?>) {
    val (latitude, longitude) = params
    emitAll(
        if (vm.businessDataStore.businessData.showCoupons() && !vm.loginWithoutRegistration) {
            // rpLimitType and couponType are fixed at -1 and 1 on every call, and null coordinates
            // pass through as given.
            couponsInteractor.getCouponsPaged(
                latitude = latitude,
                longitude = longitude,
                rpLimitType = -1,
                couponType = 1,
                pagingConfig = pagingConfig()
            ).cachedIn(vm.viewModelScope)
        } else {
            emptyPagingFlow()
        }
    )
}
