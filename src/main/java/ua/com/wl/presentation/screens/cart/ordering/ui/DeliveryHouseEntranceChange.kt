/*
 * Handles an edit of the house entrance, accepting only text that passes the isAlphanumeric and
 * isLongerThanEight checks, then storing it and sending a HouseEntrance event.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.compose.utils.isAlphanumeric
import ua.com.wl.presentation.compose.utils.isLongerThanEight
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryHouseEntranceChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val houseEntrance: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // A rejected edit changes nothing: the state keeps its old text and no event is sent, so
        // the event receiver never sees a failing value.
        if (newValue.isAlphanumeric && !newValue.isLongerThanEight) {
            houseEntrance.value = newValue
            sendUiEvent(OrderingUiEvent.HouseEntrance(newValue.emptyToNull()))
        }
    }
}
