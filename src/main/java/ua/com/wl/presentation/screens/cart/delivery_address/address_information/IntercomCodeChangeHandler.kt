/*
 * Filters intercom-code edits: text is kept in the shared state and sent as an IntercomCode event,
 * through emptyToNull, only when it passes both checks.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.compose.utils.isAlphanumeric
import ua.com.wl.presentation.compose.utils.isLongerThanEight

internal class IntercomCodeChangeHandler(
    private val sendUiEvent: (AddressInformationUiEvent) -> Unit,
    private val intercomCode: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // A rejected edit leaves the state unchanged and sends no event, so a field bound to this
        // state keeps its previous value.
        if (value.isAlphanumeric && !value.isLongerThanEight) {
            intercomCode.value = value
            sendUiEvent(AddressInformationUiEvent.IntercomCode(value.emptyToNull()))
        }
    }
}
