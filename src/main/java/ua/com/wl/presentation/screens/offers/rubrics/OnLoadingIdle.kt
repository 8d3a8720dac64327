/*
 * Handles an idle load by emitting the idle UI state into the given LiveData scope.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.lifecycle.LiveDataScope

import ua.com.wl.core.extensions.emitIdleState
import ua.com.wl.presentation.screens.UiState

private suspend fun onLoadingIdle(
    scope: LiveDataScope<UiState<*>>,
    loading: Boolean
) {
    scope.emitIdleState()
}
