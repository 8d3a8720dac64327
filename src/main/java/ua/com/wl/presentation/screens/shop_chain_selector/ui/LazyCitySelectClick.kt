/*
 * Builds the tap handler that LazyCityItem uses.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

/**
 * The handler posts the same SelectCity event as CitySelectClick.
 */
internal inline fun MutableStateFlow<UiEvent>.LazyCitySelectClick(): () -> Unit =
    { value = ShopChainUiEvent.SelectCity }
