/*
 * Handles each edit of the floor number with no validation: it stores the raw text in the shared
 * state, then sends a FloorNumber event carrying the text passed through emptyToNull.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryFloorNumberChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val floorNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        floorNumber.value = newValue
        sendUiEvent(OrderingUiEvent.FloorNumber(newValue.emptyToNull()))
    }
}
