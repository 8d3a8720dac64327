/*
 * Accepts any table number text without validation, storing it in the shared state and then
 * sending a NumberTable event with the text passed through emptyToNull.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DineInTableNumberChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val tableNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        tableNumber.value = newValue
        sendUiEvent(OrderingUiEvent.NumberTable(newValue.emptyToNull()))
    }
}
