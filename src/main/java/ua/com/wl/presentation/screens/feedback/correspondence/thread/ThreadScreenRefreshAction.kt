/*
 * Pull-to-refresh handler that raises the REFRESH event on the view model.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.UiEvent

internal class ThreadScreenRefreshAction(
    private val viewModel: ThreadFragmentVM,
    private val refreshing: MutableState<Boolean>
) : () -> Unit {

    override fun invoke(): Unit = with(viewModel) {
        // Both flag writes happen in this one call, so refreshing is false again when it returns.
        refreshing.value = true
        uiEvent.value = UiEvent.REFRESH
        refreshing.value = false
    }

}
