/*
 * The back-arrow handler that TopAppBarContent uses posts GoHome, so it matches
 * ShopChainSelectorGoHomeClick.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

internal inline fun MutableStateFlow<UiEvent>.TopAppBarBackClick(): () -> Unit =
    { value = ShopChainUiEvent.GoHome }
