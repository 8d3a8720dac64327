/*
 * Shows a paged list of coupons in a scaffold with a back toolbar and pull-to-refresh. Coupon
 * pages come from the view model's flow and are handed to StateListScreen, which gets a loading
 * view, an empty-state message and image, and a LazyColumn of coupon rows. A saved refreshing
 * flag, the paging state and the pull state together decide when the refresh indicator shows.
 * Tapping a coupon navigates by its id, and the back action pops the stack.
 */
package ua.com.wl.presentation.screens.coupons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.couponItem
import ua.com.wl.presentation.compose.common_view.itemLoading
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.utils.ioDispatcher

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CouponsScreen(viewModel: CouponsFragmentVM, navController: NavController?) {
    // Collects the view model's paging flow into LazyPagingItems, using ioDispatcher as the
    // collection context.
    val coupons = viewModel.coupons.collectAsLazyPagingItems(ioDispatcher)

    // Read once per composition and passed unchanged to every coupon row.
    val useProhibitedLocale = viewModel.configurator.isUseRuLocale()

    // rememberSaveable keeps the user-started refresh flag across configuration changes.
    val refreshing = rememberSaveable { mutableStateOf(false) }
    // The indicator follows this derived value, not the raw flag; the callback given to
    // pullRefreshShown is the way it can clear the flag.
    val showRefreshing = coupons.pullRefreshShown(refreshing.value) { refreshing.value = false }
    val pullRefreshState =
        rememberPullRefreshState(refreshing = showRefreshing, onRefresh = {
            refreshing.value = true
            coupons.refresh()
            if (coupons.itemCount > 0) {
                // refresh() only starts a reload, so itemCount here is still the old list: with 10
                // coupons already shown the flag is set and cleared within this callback, and only
                // an empty list leaves it true.
                refreshing.value = false
            }
        })


    Scaffold(
        topBar = {
            toolbar(R.string.COUPONS, {
                // With a null controller the back action does nothing.
                navController?.popBackStack()
            })
        },
        containerColor = colorResource(id = R.color.color_background_primary),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .pullRefresh(pullRefreshState),
                contentAlignment = Alignment.TopStart
            ) {
                // The coupon items are cast to LazyPagingItems<Any> to match StateListScreen's
                // parameter type.
                StateListScreen(
                    emptyScreenMessage = stringResource(id = R.string.NOT_FOUND),
                    emptyScreenDrawable = R.drawable.ic_stub_not_found_coupon,
                    loadingState = {
                        itemLoading(modifier = Modifier.fillMaxSize())
                    },
                    pagingData = coupons.let { it as LazyPagingItems<Any> }
                ) {
                    val stateList = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = stateList,
                        contentPadding = PaddingValues(top = 0.dp, bottom = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Rows are keyed by coupon id, so ids must be unique, since LazyColumn
                        // rejects duplicate keys; slots whose item is still null render nothing
                        // because of the let.
                        items(count = coupons.itemCount, key = coupons.itemKey { item -> item.id }) { index ->
                            coupons[index]?.let { coupons ->
                                couponItem(
                                    modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                                    useProhibitedLocale = useProhibitedLocale,
                                    coupon = coupons,
                                    curFormatter = viewModel.currencyFormatter
                                ) {
                                    // Opens the coupon screen for the tapped coupon's id.
                                    navController?.navigate(
                                        CouponsFragmentDirections.Coupon(it.id)
                                    )
                                }
                            }
                        }
                        // A 120 dp loading row follows the coupons while isAppendLoading reports a
                        // next-page load.
                        if (coupons.loadState.isAppendLoading()) {
                            item {
                                itemLoading(modifier = Modifier.height(120.dp))
                            }
                        }
                    }
                }
                // Declared after the list inside the Box, so it draws over the list at the top
                // center.
                PullRefreshIndicator(
                    showRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    )
}
