/*
 * Feeds each collected UI event to DelayOnSelectChain.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import ua.com.wl.presentation.screens.UiEvent

internal suspend inline fun MutableStateFlow<UiEvent>.CollectUiEvents(setDelay: MutableState<Boolean>) {
    // collectLatest cancels a running 600 ms hold when a newer event arrives, and the finally
    // block then resets the flag to false.
    collectLatest { setDelay.DelayOnSelectChain(it) }
}
