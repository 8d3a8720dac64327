/*
 * Reacts to the current screen state. A ready Created success sends DELETE to the view model. A
 * ready OnlinePayment success opens the payment web view with the order id, payload and pre-order
 * version. A failure fills the shared title and message states and raises the alert flag. Null,
 * other states and successes that are not ready change nothing.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.web_view.OnlinePaymentWebViewActivity

internal class OrderAcceptedScreenUiStateEffect(
    private val viewModel: OrderAcceptedFragmentVM,
    private val apiErrorTitle: String,
    private val context: Context,
    private val uiState: State<UiState<*>?>,
    private val activity: Activity?,
    private val resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val title: MutableState<String>,
    private val message: MutableState<String>,
    private val isShowAlertDialog: MutableState<Boolean>
) {
    internal fun perform() {
        // The state is read once into a local that shadows the property; any state other than
        // Success or Failure falls to the empty branch.
        when (val uiState = uiState.value) {
            is UiState.Success -> when (val state = uiState.data) {
                is OrderAcceptedUiState.Created -> {
                    if (state.isReady) {
                        viewModel.sendUiEvent(OrderAcceptedUiEvent.DELETE)
                    }
                }
                is OrderAcceptedUiState.OnlinePayment -> {
                    if (state.isReady) {
                        // If no Activity is available, nothing is launched; inside run, this is
                        // the activity passed to launch.
                        activity?.run {
                            OnlinePaymentWebViewActivity.launch(
                                resultLauncher,
                                activity = this,
                                id = state.orderId,
                                payload = state.payload,
                                preOrderVersion = state.preOrderVersion
                            )
                        }
                    }
                }
                else -> {}
            }
            is UiState.Failure -> {
                // The dialog text comes from the fixed API error title and from the failure's
                // message, resolved against the context; then the flag that shows the dialog is
                // set.
                title.value = apiErrorTitle
                message.value = (this.uiState.value as UiState.Failure<*>).getErrorMessage(context)
                isShowAlertDialog.value = true
            }
            else -> {}
        }
    }
}
