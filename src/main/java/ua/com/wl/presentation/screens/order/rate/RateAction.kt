/*
 * Callback that posts OrderRateUiEvent.RATE to the view model's events holder.
 */
package ua.com.wl.presentation.screens.order.rate

internal class RateAction(private val viewModel: OrderRateFragmentVM) : () -> Unit {

    override fun invoke() {
        viewModel.events.value = OrderRateUiEvent.RATE
    }
}
