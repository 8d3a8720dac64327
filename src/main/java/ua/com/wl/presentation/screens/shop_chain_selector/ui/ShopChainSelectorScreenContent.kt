/*
 * Renders the body of the shop and chain selector: a shimmer while the location is loading,
 * otherwise a pull-to-refresh list. The chain and shop paging flows from the view model are both
 * collected, and two derived flags decide whether shop rows and their loader appear; both need
 * either shop mode or a chain already chosen. Chain mode makes the chain list the paging data
 * whose state StateListScreen follows. The column content gets both lists plus the flags and draws
 * the rows.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import io.uployal.brokenbro.R

import kotlinx.coroutines.flow.MutableStateFlow

import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.state_screen.state_list_screen.StateListScreen
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorScreenShimmer
import ua.com.wl.utils.ioDispatcher

/**
 * The suppression covers the unchecked cast of currentPagingData to LazyPagingItems<Any> below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ShopChainSelectorScreenContent(
    paddingValues: PaddingValues,
    viewModel: ShopChainSelectorFragmentVM,
    uiEvent: MutableStateFlow<UiEvent>,
    loadingLocationDelegate: MutableState<Boolean>,
    isShopChainSupportedDelegate: MutableState<Boolean>,
    chainDelegate: State<Chain?>,
    placeholder: Painter
) {
    // Toggling this flag swaps branches, so state kept with plain remember in the list branch, and
    // the event collector, is dropped and built again when loading ends.
    if (loadingLocationDelegate.value) {
        Box(
            Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.color_background_primary))
        ) {
            ShopChainSelectorScreenShimmer()
        }
    } else {
        val city = viewModel.chains.observeAsState()
        // Both lists are collected in either mode, so switching mode only changes which one drives
        // the state screen.
        val chainItems: LazyPagingItems<Chain> =
            viewModel.chainPagingData.collectAsLazyPagingItems(ioDispatcher)
        val shopItems: LazyPagingItems<Shop> =
            viewModel.shopPagingData.collectAsLazyPagingItems(ioDispatcher)
        val listState = rememberLazyListState()
        // Only CollectUiEvents receives this flag here; while it is true the shop rows stay
        // hidden.
        val delay = rememberSaveable { mutableStateOf(false) }
        // Keyed on the flow instance, so collection restarts only if a different MutableStateFlow
        // is passed, and it stops when this branch leaves composition.
        LaunchedEffect(key1 = uiEvent) {
            uiEvent.CollectUiEvents(delay)
        }
        // Recomputes whenever a state it reads changes. Example: with chain mode on and no chain
        // chosen it is false even with 20 loaded shops; in shop mode with no delay and 20 shops it
        // is true.
        val visibilityShopItems = remember {
            derivedStateOf {
                (!isShopChainSupportedDelegate.value || chainDelegate.value != null) &&
                    !delay.value &&
                    shopItems.itemCount > 0
            }
        }
        // Uses the same chain gate as the shop rows, but is true while the shop list's refresh
        // load state is Loading, whatever the item count or delay flag.
        val loaderVisibility = remember {
            derivedStateOf {
                (!isShopChainSupportedDelegate.value || chainDelegate.value != null) &&
                    shopItems.loadState.refresh is LoadState.Loading
            }
        }
        // In chain mode the chain list goes to StateListScreen, so its state handling follows
        // chains rather than shops.
        val currentPagingData =
            if (isShopChainSupportedDelegate.value) chainItems else shopItems
        var refreshing by rememberSaveable { mutableStateOf(false) }

        // Chains are reloaded only in chain mode, shops always.
        fun refresh() {
            // LazyPagingItems.refresh only asks Paging to reload and returns at once, so
            // refreshing is false again before this function returns.
            refreshing = true
            if (isShopChainSupportedDelegate.value) {
                chainItems.refresh()
            }
            shopItems.refresh()
            refreshing = false
        }

        // The pull gesture calls refresh; the refreshing value feeds both this state and the
        // indicator below.
        val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = {
            refresh()
        })
        Box(
            Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(colorResource(R.color.color_background_primary))
                .pullRefresh(pullRefreshState)
        ) {
            // Generic types are erased at runtime, so the unchecked cast succeeds for either list.
            StateListScreen(
                emptyScreenMessage = null,
                pagingData = currentPagingData as LazyPagingItems<Any>
            ) {
                // ShopChainSelectorColumnContent returns a function, which the trailing
                // parentheses call inside StateListScreen's content.
                ShopChainSelectorColumnContent(
                    lazyListState = listState,
                    chainPagingData = chainItems,
                    uiEvent = uiEvent,
                    shopPagingData = shopItems,
                    placeholder = placeholder,
                    cityState = city,
                    isShopChainSupportedState = isShopChainSupportedDelegate,
                    chainState = chainDelegate,
                    loaderVisibilityState = loaderVisibility,
                    visibilityShopItemsState = visibilityShopItems
                )()
            }
            // Declared after the list, so the Box draws it on top, centred at the top edge.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
