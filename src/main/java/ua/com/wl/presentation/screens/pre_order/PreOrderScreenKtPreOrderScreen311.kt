/*
 * Requests a reload by setting the view model's UI event to LOAD and then clearing the current
 * pre-order to null.
 */
package ua.com.wl.presentation.screens.pre_order

import ua.com.wl.presentation.screens.UiEvent

internal class PreOrderScreenKtPreOrderScreen311(
    private val viewModel: PreOrderFragmentVM
) : Function0<Unit> {
    override fun invoke() {
        viewModel.uiEvent.value = UiEvent.LOAD
        viewModel.preOrder.value = null
    }
}
