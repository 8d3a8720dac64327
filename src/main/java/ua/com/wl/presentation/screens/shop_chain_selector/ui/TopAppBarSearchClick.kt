/*
 * Builds the search handler that TopAppBarContent uses.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/**
 * Invoking the handler puts SearchShop into the flow for its collector to act on.
 */
internal inline fun MutableStateFlow<UiEvent>.TopAppBarSearchClick(): () -> Unit =
    { value = ShopChainUiEvent.SearchShop }
