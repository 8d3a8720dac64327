/*
 * Posts UiEvent.LOAD to the view model, setting refreshing to true just before the post and back
 * to false right after it.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.UiEvent

internal fun refresh(viewModel: OrderRateFragmentVM, refreshing: MutableState<Boolean>) {
    refreshing.value = true
    viewModel.events.value = UiEvent.LOAD
    refreshing.value = false
}
