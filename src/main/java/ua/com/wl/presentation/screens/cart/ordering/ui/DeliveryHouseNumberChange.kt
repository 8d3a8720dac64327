/*
 * Checks each house number edit and, on success, writes it to the shared state and reports it as a
 * HouseNumber event, so state and event stay in step.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.compose.utils.isAlphanumeric
import ua.com.wl.presentation.compose.utils.isLongerThanEight
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryHouseNumberChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val houseNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // Input that fails validation is ignored and the field keeps its value.
        if (newValue.isAlphanumeric && !newValue.isLongerThanEight) {
            houseNumber.value = newValue
            // The state is set before the event is sent; the event carries the text passed through
            // emptyToNull, while the state keeps the raw string as typed.
            sendUiEvent(OrderingUiEvent.HouseNumber(newValue.emptyToNull()))
        }
    }
}
