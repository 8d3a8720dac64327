/*
 * Turns each non-null shop-chain emission into a reload request by resetting counters and setting
 * the view model's event and loading state.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

import ua.com.wl.presentation.screens.UiEvent

// Reloads the rubrics whenever a shop chain is emitted
private suspend fun RubricsFragmentVM.observeUpdates() {
    shopsInteractor
        .observeCurrentChain(shopsEnabled, configurator.isPendingShopAllowed())
        .filter { it != null }
        .collectLatest {
            preOrderCounters.clear()
            uiEvent.value = UiEvent.LOAD
            loading.value = true
        }
}
