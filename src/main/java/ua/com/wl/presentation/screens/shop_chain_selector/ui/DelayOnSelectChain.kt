package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent

// Holds the flag up for a short while after a chain has been selected.
internal suspend inline fun MutableState<Boolean>.DelayOnSelectChain(chainUiEvent: UiEvent) {
    // Only SelectChain raises the flag, for 600 ms; any other event leaves it unchanged.
    if (chainUiEvent is ShopChainUiEvent.SelectChain) {
        value = true
        try {
            delay(600L)
        } finally {
            value = false
        }
    }
}
