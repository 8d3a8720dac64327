/*
 * Accepts any street name text without checks, writing it to the shared state and then sending a
 * StreetName event with the text passed through emptyToNull.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryStreetNameChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val streetName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        this.streetName.value = newValue
        sendUiEvent(OrderingUiEvent.StreetName(newValue.emptyToNull()))
    }
}
