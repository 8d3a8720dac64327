/*
 * Makes a tap handler that writes SelectCity into the receiver flow; StateFlow does not re-emit a
 * value equal to the one it already holds.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

internal inline fun MutableStateFlow<UiEvent>.CitySelectClick(): () -> Unit =
    { value = ShopChainUiEvent.SelectCity }
