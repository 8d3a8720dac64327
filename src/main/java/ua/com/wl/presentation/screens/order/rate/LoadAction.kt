/*
 * Turns a user action into a UiEvent.LOAD posted on the view model's events holder.
 */
package ua.com.wl.presentation.screens.order.rate

import ua.com.wl.presentation.screens.UiEvent

internal class LoadAction(private val viewModel: OrderRateFragmentVM) : () -> Unit {

    override fun invoke() {
        viewModel.events.value = UiEvent.LOAD
    }
}
