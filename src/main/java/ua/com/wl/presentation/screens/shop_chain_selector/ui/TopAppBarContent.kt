/*
 * Unwraps the chain and support-flag states into the top app bar and wires its home and search
 * callbacks to the UI event flow.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.presentation.screens.UiEvent

/**
 * Both states are read during composition, so a change to either one recomposes the bar.
 */
@Composable
internal inline fun TopAppBarContent(
    chain: State<Chain?>,
    isShopChainSupported: MutableState<Boolean>,
    uiEvent: MutableStateFlow<UiEvent>
) =
    ShopChainSelectorScreenTopAppBar(
        chain = chain.value,
        isShopChainSupported = isShopChainSupported.value,
        navigateToHome = uiEvent.TopAppBarBackClick(),
        navigateToSearchShop = uiEvent.TopAppBarSearchClick()
    )
