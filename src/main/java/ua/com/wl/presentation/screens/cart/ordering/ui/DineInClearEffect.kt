package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

// Resets the table number once the ordering is cancelled.
internal suspend fun dineInClearEffect(
    uiEvent: OrderingUiEvent,
    tableNumber: MutableState<String>,
) {
    // Only CANCEL clears the table number; other events leave it unchanged.
    when (uiEvent) {
        is OrderingUiEvent.CANCEL -> {
            tableNumber.value = ""
        }

        else -> {}
    }
}
