/*
 * Decides what the home screen shows: a shimmer, an empty-state screen, an error screen, or the
 * caller's content. It combines the refresh load states of several paged feeds and the novelties
 * load states, item counts, shop booking permission, the social project count and configuration
 * flags. The checks run in a fixed priority order, so loading wins over empty, and empty wins over
 * error. As a side effect during composition, it writes whether the shown error is a
 * network-connection failure into isNoInternetConnection.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import io.uployal.brokenbro.R

import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.dlp.utils.getApiErrorType
import ua.com.wl.presentation.compose.state_screen.extractError
import ua.com.wl.presentation.compose.state_screen.hasAnyError
import ua.com.wl.presentation.compose.state_screen.isRefreshLoading
import ua.com.wl.presentation.compose.state_screen.state_list_screen.EmptyStateListScreen
import ua.com.wl.presentation.compose.state_screen.state_list_screen.ErrorStateListScreen
import ua.com.wl.presentation.screens.home.ui.novelties.HomeOffersNoveltiesAdapter
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount

@Composable
fun HomeScreenHandlePagingDataStates(
    modifier: Modifier,
    isCheckedHideNoveltiesAndPromo: Boolean?,
    isNoInternetConnection: MutableState<Boolean>,
    shop: Shop?,
    configurator: Configurator,
    businessInfoPrefs: BusinessInfoPrefs?,
    socialProjectCount: SocialProjectCount?,
    newsPagingData: LazyPagingItems<*>,
    noveltiesAdapter: HomeOffersNoveltiesAdapter,
    novelties: CombinedLoadStates?,
    promotionsPagingData: LazyPagingItems<*>,
    cashBackPromosPagingData: LazyPagingItems<*>,
    discountPromosPagingData: LazyPagingItems<*>,
    couponsPagingData: LazyPagingItems<*>,
    content: @Composable () -> Unit,
) {
    // Promotions count only under the HORECA template, with DLP_SHOW_PROMOTIONS defaulting to
    // true. Because of the comparison with true, a null isPromosEnabled counts as disabled.
    val isShowPromotions = configurator.getTemplate() == Template.HORECA
            && configurator.getBoolean("DLP_SHOW_PROMOTIONS", true)
            && businessInfoPrefs != null
            && businessInfoPrefs.isPromosEnabled == true
    // The parentheses make RETAIL or the DLP_SHOW_DISCOUNT_AND_CASHBACK_PROMOS flag enough on the
    // template side, but promos must still be enabled either way.
    val isShowCashBackAndDiscount = (configurator.getTemplate() == Template.RETAIL
            || configurator.getBoolean("DLP_SHOW_DISCOUNT_AND_CASHBACK_PROMOS", false))
            && businessInfoPrefs != null
            && businessInfoPrefs.isPromosEnabled == true
    // Coupons need the hide flag to be exactly false, so a null isCheckedHideNoveltiesAndPromo
    // hides them.
    val isShowCoupons = businessInfoPrefs != null
            && businessInfoPrefs.isCouponsEnabled
            && isCheckedHideNoveltiesAndPromo == false

    val isNewsLoading = newsPagingData.loadState.isRefreshLoading()
    // Each optional feed counts toward loading only when its visibility flag is on, so a hidden
    // feed that is still refreshing cannot keep the shimmer up. News is always counted.
    val isPromoLoading = isShowPromotions && promotionsPagingData.loadState.isRefreshLoading()
    val isDiscountPromosLoading = isShowCashBackAndDiscount && discountPromosPagingData.loadState.isRefreshLoading()
    val isCashBackPromosLoading = isShowCashBackAndDiscount && cashBackPromosPagingData.loadState.isRefreshLoading()
    val isCouponsLoading = isShowCoupons && couponsPagingData.loadState.isRefreshLoading()
    // With no novelties load states, novelties are treated as not loading.
    val isNoveltiesLoading =
        novelties?.refresh?.let { it is LoadState.Loading } ?: false

    val showShimmer = isNewsLoading || isPromoLoading || isDiscountPromosLoading || isCashBackPromosLoading || isCouponsLoading || isNoveltiesLoading

    // The item counts are not gated by the visibility flags. A null shop or null permissions makes
    // the booking check false, so the empty screen never shows without a known shop that disallows
    // booking.
    val showEmptyScreen = newsPagingData.itemCount == 0
            && noveltiesAdapter.itemCount == 0
            && promotionsPagingData.itemCount == 0
            && cashBackPromosPagingData.itemCount == 0
            && discountPromosPagingData.itemCount == 0
            && couponsPagingData.itemCount == 0
            && (shop?.permissions?.isBookingAllowed == false)
            && (socialProjectCount is SocialProjectCount.NoProjects)
            && !configurator.getBoolean("DLP_SHOW_INFO_BLOCK", false)

    // Errors are checked in every feed, whether or not it is shown.
    val hasError = newsPagingData.loadState.hasAnyError()
            || novelties?.let { it.hasAnyError() } ?: false
            || promotionsPagingData.loadState.hasAnyError()
            || cashBackPromosPagingData.loadState.hasAnyError()
            || discountPromosPagingData.loadState.hasAnyError()
            || couponsPagingData.loadState.hasAnyError()

    // The first non-null error wins, in this order: news, novelties, promotions, cashback,
    // discount, coupons. For example, if news has no error but promotions has one, the promotions
    // error is the one displayed.
    val error = newsPagingData.loadState.extractError() ?: novelties?.extractError()
    ?: promotionsPagingData.loadState.extractError()
    ?: cashBackPromosPagingData.loadState.extractError()
    ?: discountPromosPagingData.loadState.extractError()
    ?: couponsPagingData.loadState.extractError()

    when {
        showShimmer -> {
            HomeScreenShimmer()
        }

        showEmptyScreen -> {
            EmptyStateListScreen(
                modifier = modifier,
                message = stringResource(R.string.NO_ARTICLES_TITLE),
                stub = painterResource(id = R.drawable.ic_stub_empty_page)
            )
        }

        // A NoElementsException is not treated as a failure, so that case falls through to the
        // content branch.
        hasError && error !is NoElementsException -> {
            // The flag is true only when the error maps to ApiErrorType.NETWORK_CONNECTION. Any
            // other error type resets it to false.
            isNoInternetConnection.value = getApiErrorType(error) == ApiErrorType.NETWORK_CONNECTION
            ErrorStateListScreen(
                modifier = modifier,
                throwable = error
            )
        }

        else -> {
            // Showing content clears any earlier no-internet state.
            isNoInternetConnection.value = false
            content()
        }
    }
}
