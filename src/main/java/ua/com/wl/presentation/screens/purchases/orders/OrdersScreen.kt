/*
 * Shows the user's orders as a paged list inside a pull-to-refresh container, with an empty-state
 * message and drawable handed to StateListScreen. The view model's paging flow is collected on
 * ioDispatcher. A pull sets a saved flag and calls refresh, and pullRefreshShown turns that flag
 * into the value both the pull state and the indicator read. Each row navigates through the
 * optional NavController to order detail or rating, passing the order id in a bundle.
 */
package ua.com.wl.presentation.screens.purchases.orders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.state_screen.addLoadingNextPageItem
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM
import ua.com.wl.utils.ioDispatcher

/**
 * The opt-in is required because pullRefresh, rememberPullRefreshState and PullRefreshIndicator
 * are experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrdersScreen(
    modifier: Modifier = Modifier,
    viewModel: PurchasesFragmentVM,
    controller: NavController?
) {
    // Every later read, from item count and keys to rows, refresh and load state, goes through
    // this one LazyPagingItems instance.
    val ordersData = viewModel.ordersPagingData.collectAsLazyPagingItems(ioDispatcher)
    // rememberSaveable keeps the pull flag across configuration changes, so a refresh started
    // before a rotation is still reflected afterwards.
    val refreshing = rememberSaveable { mutableStateOf(false) }

    // The same showRefreshing value drives both the pull state and the indicator, so the gesture
    // and the spinner cannot disagree.
    val showRefreshing = ordersData.pullRefreshShown(refreshing.value) { refreshing.value = false }
    // refresh() only asks the pager to reload and returns at once, so the flag goes back to false
    // once the refresh load is no longer in progress.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showRefreshing,
        onRefresh = {
            refreshing.value = true
            ordersData.refresh()
        }
    )

    // The pullRefresh modifier sits on the full-size Box, so a pull anywhere on the screen reaches
    // the pull state. The indicator is declared after the list, so it draws on top of it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // StateListScreen takes LazyPagingItems<Any>, so the typed items are cast. The list
        // content below still reads ordersData with its real element type.
        @Suppress("UNCHECKED_CAST")
        StateListScreen(
            emptyScreenMessage = stringResource(R.string.NO_ORDERS_MESSAGE),
            emptyScreenDrawable = R.drawable.ic_stub_empty_orders,
            pagingData = ordersData.let { it as LazyPagingItems<Any> }
        ) {
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Keying by order id keeps row identity stable as pages load; LazyColumn throws if
                // two orders share an id. Null entries render nothing.
                items(
                    count = ordersData.itemCount,
                    key = ordersData.itemKey { it.id }
                ) { index ->
                    ordersData[index]?.let { order ->
                        OrderItem(
                            modifier = Modifier.padding(
                                horizontal = 16.dp,
                                vertical = 4.dp
                            ),
                            order = order,
                            currencyFormatter = viewModel.currencyFormatter,
                            is12HourFormat = viewModel.configurator.isTwelveHourFormat(),
                            isShowPaidBlockOnOrder = viewModel.configurator.getBoolean("DLP_SHOW_PAID_BLOCK_ON_ORDER", true),
                            navigateToDetail = { controller?.navigate(R.id.orderFragment, bundleOf("order_id" to order.id)) },
                            navigateToRateOrder = { controller?.navigate(R.id.orderRateFragment, bundleOf("rate_id" to order.id)) }
                        )
                    }
                }
                // This adds 16dp of space after the last order and before the next-page loading
                // item.
                item { Spacer(modifier = Modifier.height(16.dp)) }
                addLoadingNextPageItem(ordersData.loadState)
            }
        }

        // TopCenter alignment inside the Box places the spinner above the top of the list.
        PullRefreshIndicator(
            refreshing = showRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
