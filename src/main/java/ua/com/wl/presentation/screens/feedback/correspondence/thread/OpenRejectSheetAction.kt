/*
 * Sets the shared reject-sheet flag to true on invocation, so composables reading that state
 * recompose with it.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.MutableState

internal class OpenRejectSheetAction(
    private val isThreadRejectModalBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isThreadRejectModalBottomSheet.value = true
    }
}
