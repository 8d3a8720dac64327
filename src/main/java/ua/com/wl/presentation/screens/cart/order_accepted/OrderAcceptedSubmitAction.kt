/*
 * Reads the current UI state when invoked: a Success holding Created or OnlinePayment may send
 * DELETE or launch payment, while a non-Success state sends Submit(true).
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.web_view.OnlinePaymentWebViewActivity

/** Submits the order, or opens the online payment page when payment is still pending. */
internal class OrderAcceptedSubmitAction(
    private val viewModel: OrderAcceptedFragmentVM,
    private val isSendingPreOrder: MutableState<Boolean>,
    private val uiState: State<UiState<*>?>,
    private val activity: Activity?,
    private val resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        // Set before branching, so the sending flag becomes true on every path, even on paths that
        // send nothing.
        isSendingPreOrder.value = true
        val u = uiState.value
        // A UiState.Success routes on its data; any non-success value, including null, falls to
        // the else that sends Submit(true).
        if (u is UiState.Success) when (val state = u.data) {
            is OrderAcceptedUiState.Created -> {
                // A ready Created state sends nothing.
                if (state.isReady.not()) viewModel.sendUiEvent(OrderAcceptedUiEvent.DELETE)
            }
            is OrderAcceptedUiState.OnlinePayment -> {
                // A null activity skips the launch silently.
                if (state.isReady.not()) activity?.let {
                    OnlinePaymentWebViewActivity.launch(
                        resultLauncher, it, state.orderId,
                        state.payload, state.preOrderVersion
                    )
                }
            }
            else -> {}
        } else viewModel.sendUiEvent(OrderAcceptedUiEvent.Submit(true))
    }
}
