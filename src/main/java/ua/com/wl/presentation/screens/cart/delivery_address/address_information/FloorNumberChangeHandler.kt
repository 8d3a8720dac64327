/*
 * Stores every floor-number edit in the shared state, then sends a FloorNumber event with
 * emptyToNull of the text; unlike the entrance, intercom and office handlers, it applies no input
 * check.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull

internal class FloorNumberChangeHandler(
    private val sendUiEvent: (AddressInformationUiEvent) -> Unit,
    private val floorNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        floorNumber.value = value
        sendUiEvent(AddressInformationUiEvent.FloorNumber(value.emptyToNull()))
    }
}
