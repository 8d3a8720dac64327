/*
 * Bundles the home screen's refresh action into one function object. On invoke it raises the
 * refreshing flag, asks the view model to reload the profile and current rank, then calls refresh
 * on the news, novelties, promotions, cash-back, discount and coupon sources in that order, and
 * lowers the flag. Both flag writes happen within this one synchronous call, and the paging
 * refresh calls return without waiting for new data.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems

import ua.com.wl.dlp.data.api.responses.coupon.CouponResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.presentation.screens.home.HomeFragmentVM
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter

class HomeRefresh(
    private val viewModel: HomeFragmentVM,
    private val newsPagingData: LazyPagingItems<BaseArticleResponse>,
    private val noveltiesAdapter: HomeOffersNoveltiesAdapter,
    private val promotionsPagingData: LazyPagingItems<PromotionResponse>,
    private val cashBackPromosPagingData: LazyPagingItems<PromotionResponse>,
    private val discountPromosPagingData: LazyPagingItems<PromotionResponse>,
    private val couponsPagingData: LazyPagingItems<CouponResponse>,
    private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        refreshing.value = true
        viewModel.loadProfile()
        viewModel.loadCurrentRank()
        newsPagingData.refresh()
        noveltiesAdapter.refresh()
        promotionsPagingData.refresh()
        cashBackPromosPagingData.refresh()
        discountPromosPagingData.refresh()
        couponsPagingData.refresh()
        refreshing.value = false
    }
}
