/*
 * Returns a click handler that stores GoHome in the event flow when it is invoked.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/**
 * Posts the same event as TopAppBarBackClick.
 */
internal inline fun MutableStateFlow<UiEvent>.ShopChainSelectorGoHomeClick(): () -> Unit =
    { value = ShopChainUiEvent.GoHome }
