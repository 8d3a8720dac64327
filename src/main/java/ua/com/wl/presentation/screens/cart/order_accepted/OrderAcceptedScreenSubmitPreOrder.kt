/*
 * Sends a Submit(false) event to the view model unless the shared flag says a pre-order is already
 * being sent.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.MutableState

internal class OrderAcceptedScreenSubmitPreOrder(
    private val viewModel: OrderAcceptedFragmentVM,
    private val isSendingPreOrder: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The flag is read at each invocation, not captured once, so it reflects the latest state.
        if (!isSendingPreOrder.value) {
            viewModel.sendUiEvent(OrderAcceptedUiEvent.Submit(false))
        }
    }
}
