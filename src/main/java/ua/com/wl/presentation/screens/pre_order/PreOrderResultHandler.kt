/*
 * Builds an activity-result callback that, on RESULT_OK only, asks the view model to reload,
 * clears its error and sets the dialog flag; other result codes change nothing.
 */
package ua.com.wl.presentation.screens.pre_order

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.UiEvent

internal fun preOrderResultHandler(
    viewModel: PreOrderFragmentVM,
    showDialog: MutableState<Boolean>
): (ActivityResult) -> Unit = {
    if (it.resultCode == Activity.RESULT_OK) {
        viewModel.event.value = UiEvent.LOAD
        viewModel.errorMessage.value = null
        showDialog.value = true
    }
}
