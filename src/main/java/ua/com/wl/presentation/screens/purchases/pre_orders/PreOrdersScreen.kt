/*
 * Shows the view model's paged pre-orders as a pull-to-refresh list, and tapping one opens its
 * details screen with that order's id. The paging flow is collected once into LazyPagingItems.
 * That object drives the empty-state wrapper, the item rows and the footer spinner. A saveable
 * refreshing flag, passed through pullRefreshShown, gives the single showRefreshing value that
 * both the pull state and the visible indicator read.
 */
package ua.com.wl.presentation.screens.purchases.pre_orders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.api.responses.orders.pre_order.BasePreOrderResponse
import ua.com.wl.presentation.compose.state_screen.isAppendLoading
import ua.com.wl.presentation.compose.state_screen.pullRefreshShown
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.screens.purchases.PurchasesFragmentVM
import ua.com.wl.utils.ioDispatcher

/**
 * The pull-refresh APIs used below are experimental in Compose Material, so the opt-in is
 * required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PreOrdersScreen(
    modifier: Modifier = Modifier,
    viewModel: PurchasesFragmentVM,
    controller: NavController?,
) {
    // The ioDispatcher is passed as the coroutine context that collection of the paging flow runs
    // in.
    val pagingData: LazyPagingItems<BasePreOrderResponse> =
        viewModel.pagingData.collectAsLazyPagingItems(ioDispatcher)

    // rememberSaveable keeps the user-started refresh flag across recreation; it starts false.
    val refreshing: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }

    // Both rememberPullRefreshState and PullRefreshIndicator read this value, so the gesture state
    // and the drawn spinner agree.
    val showRefreshing = pagingData.pullRefreshShown(refreshing.value) { refreshing.value = false }
    // refresh() reloads the list from its first page; the flag is set back to false once the
    // refresh load is no longer in progress.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = showRefreshing, onRefresh = {
            refreshing.value = true
            pagingData.refresh()
        })

    Box(modifier = modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)) {

        // StateListScreen takes LazyPagingItems<Any>; the cast is unchecked because generics are
        // erased, and the typed pagingData is still used for the rows below.
        @Suppress("UNCHECKED_CAST")
        StateListScreen(
            emptyScreenMessage = stringResource(R.string.NO_PRE_ORDERS_MESSAGE),
            emptyScreenDrawable = R.drawable.ic_stub_empty_pre_orders,
            addInfoToEmptyState = { Spacer(modifier = Modifier.fillMaxWidth()) },
            pagingData = pagingData.let { it as LazyPagingItems<Any> },
        ) {
            val listState = rememberLazyListState()
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, horizontalAlignment = Alignment.CenterHorizontally) {
                // Keying rows by order id lets item state follow an order when pages shift; ids
                // must be unique, because LazyColumn rejects duplicate keys.
                items(
                    count = pagingData.itemCount,
                    key = pagingData.itemKey { it.id },
                ) { index ->
                    val order = pagingData[index]
                    // A null entry is a not-yet-loaded placeholder, so that slot composes nothing;
                    // reading an index also prompts Paging to load nearby pages.
                    order?.let {
                        // The details fragment receives the id under "pre_order_id"; with a null
                        // controller a tap does nothing.
                        PreOrderItem(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                            preOrder = it,
                            currencyFormatter = viewModel.currencyFormatter,
                            configurator = viewModel.configurator,
                            navigateToDetail = {
                                controller?.navigate(
                                    R.id.preOrderDetailsFragment,
                                    bundleOf("pre_order_id" to it.id)
                                )
                            }
                        )
                    }
                }

                // This gap follows the last order and sits above any loading footer.
                item { Spacer(modifier = Modifier.height(16.dp)) }

                // The footer spinner is added only while a next-page load is reported, so it never
                // shows on the first load.
                if (pagingData.loadState.isAppendLoading()) {
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }

        // It is drawn after the list inside the Box, so it overlays the list's top centre.
        PullRefreshIndicator(refreshing = showRefreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
}
