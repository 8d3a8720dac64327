/*
 * Reports a failed rubrics request by emitting a failure UI state that carries the thrown error.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.lifecycle.LiveDataScope

import ua.com.wl.core.extensions.emitFailureState
import ua.com.wl.presentation.screens.UiState

private suspend fun onRubricsError(
    scope: LiveDataScope<UiState<*>>,
    e: Throwable
) {
    scope.emitFailureState(e)
}
