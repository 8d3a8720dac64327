/*
 * Pushes a loaded rubrics page into the view model's rubrics flow, then emits a success state with
 * no payload.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.lifecycle.LiveDataScope

import ua.com.wl.core.extensions.emitEmptySuccessState
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.presentation.screens.UiState

private suspend fun onRubricsPage(
    vm: RubricsFragmentVM,
    scope: LiveDataScope<UiState<*>>,
    response: PagedResponse<OffersRubricResponse>?
) {
    // A null response still gives an empty list, so subscribers always get an emission.
    val rubrics = response?.items ?: listOf()
    vm.rubrics.emit(rubrics)
    scope.emitEmptySuccessState()
}
