/*
 * Triggers a reload through the view model's LOAD event and clears its error, raising and then
 * lowering the refreshing flag.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.UiEvent

internal fun refresh(viewModel: PreOrderFragmentVM, refreshing: MutableState<Boolean>) {
    refreshing.value = true
    viewModel.run {
        event.value = UiEvent.LOAD
        errorMessage.value = null
    }
    refreshing.value = false
}
