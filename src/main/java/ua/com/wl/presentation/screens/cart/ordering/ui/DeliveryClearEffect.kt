/*
 * Reacts to ordering UI events by blanking the six delivery text states it is given, but only when
 * the event is a cancel.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

// Resets every delivery address field once the ordering is cancelled.
internal suspend fun deliveryClearEffect(
    uiEvent: OrderingUiEvent,
    streetName: MutableState<String>,
    houseNumber: MutableState<String>,
    officeNumber: MutableState<String>,
    houseEntrance: MutableState<String>,
    floorNumber: MutableState<String>,
    intercomCode: MutableState<String>,
) {
    // Only local state is cleared here and no OrderingUiEvent is sent back; every other event type
    // leaves all six fields as they are.
    when (uiEvent) {
        is OrderingUiEvent.CANCEL -> {
            streetName.value = ""
            houseNumber.value = ""
            officeNumber.value = ""
            houseEntrance.value = ""
            floorNumber.value = ""
            intercomCode.value = ""
        }

        else -> {}
    }
}
