/*
 * Filters intercom code edits with the isAlphanumeric and isLongerThanEight checks, and stores and
 * reports an edit as an IntercomCode event only when it passes both checks.
 */
package ua.com.wl.presentation.screens.cart.ordering.ui

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.compose.utils.isAlphanumeric
import ua.com.wl.presentation.compose.utils.isLongerThanEight
import ua.com.wl.presentation.screens.cart.ordering.OrderingUiEvent

internal class DeliveryIntercomCodeChange(
    private val sendUiEvent: (OrderingUiEvent) -> Unit,
    private val intercomCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        // When either check fails, the state keeps its previous text and no event is sent, so the
        // shown code and the reported code cannot diverge.
        if (newValue.isAlphanumeric && !newValue.isLongerThanEight) {
            intercomCode.value = newValue
            sendUiEvent(OrderingUiEvent.IntercomCode(newValue.emptyToNull()))
        }
    }
}
