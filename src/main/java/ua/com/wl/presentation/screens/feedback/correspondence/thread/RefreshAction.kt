/*
 * Posts the REFRESH event to the view model's uiEvent on each invocation.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import ua.com.wl.presentation.screens.UiEvent

internal class RefreshAction(private val viewModel: ThreadFragmentVM) : () -> Unit {
    override fun invoke() {
        viewModel.uiEvent.value = UiEvent.REFRESH
    }
}
