/*
 * Handles an empty load by resetting the view model's UI event, then emitting the empty state into
 * the LiveData scope.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.lifecycle.LiveDataScope

import ua.com.wl.core.extensions.emitEmptyState
import ua.com.wl.core.extensions.setNoneEvent
import ua.com.wl.presentation.screens.UiState

private suspend fun onLoadingEmpty(
    vm: RubricsFragmentVM,
    scope: LiveDataScope<UiState<*>>,
    loading: Boolean
) {
    vm.uiEvent.setNoneEvent()
    scope.emitEmptyState()
}
