/*
 * Builds the selector's scrolling list from paging data and Compose states given at construction,
 * in a fixed order: city selector, chain rows with a spacer, progress indicator, shop error row,
 * then shop rows. The chain, spacer, indicator and error blocks each depend on a state read during
 * composition, so changing that state recomposes the list.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.presentation.compose.state_screen.extractError
import ua.com.wl.presentation.compose.state_screen.hasAnyError
import ua.com.wl.presentation.compose.state_screen.state_list_screen.ErrorStateListScreen
import ua.com.wl.presentation.screens.UiEvent

/**
 * Holds no state of its own: callers build the states and paging lists, and the same uiEvent flow
 * goes to the city, chain and shop rows.
 */
internal class ShopChainSelectorColumnContent(
    private val lazyListState: LazyListState,
    private val chainPagingData: LazyPagingItems<Chain>,
    private val uiEvent: MutableStateFlow<UiEvent>,
    private val shopPagingData: LazyPagingItems<Shop>,
    private val placeholder: Painter,
    private val cityState: State<City?>,
    private val isShopChainSupportedState: MutableState<Boolean>,
    private val chainState: State<Chain?>,
    private val loaderVisibilityState: State<Boolean>,
    private val visibilityShopItemsState: State<Boolean>
) {

    @Composable
    operator fun invoke() {
        // The 16dp content padding insets all sides, and rows are centered horizontally, which
        // also centers the progress indicator.
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                uiEvent.CitySelectorItem(cityState)
            }
            // Chain rows need chain support on and at least one loaded chain. With zero chains the
            // spacer is skipped too, so no gap is left above the shops.
            if (isShopChainSupportedState.value && chainPagingData.itemCount != 0) {
                // Reading chainState.value here means a change of chain recomposes this list.
                chainItems(chainPagingData, uiEvent, chainState.value)
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // Whether the indicator shows is decided by the caller's state, not by the paging data
            // here.
            if (loaderVisibilityState.value) {
                item {
                    CircularProgressIndicator()
                }
            }
            // The shop error item appears only in chain mode. Otherwise load errors are not shown
            // here. An empty page (NoElementsException) is no error: it shows no shops.
            if (isShopChainSupportedState.value && shopPagingData.loadState.hasAnyError() &&
                shopPagingData.loadState.extractError() !is NoElementsException
            ) {
                item {
                    ErrorStateListScreen(throwable = shopPagingData.loadState.extractError())
                }
            }
            // Shop rows are always added to the list builder, and shopItems decides through the
            // visible flag whether they show.
            shopItems(
                visible = visibilityShopItemsState.value,
                shopPagingData = shopPagingData,
                uiEvent = uiEvent,
                placeholder = placeholder
            )
        }
    }
}
