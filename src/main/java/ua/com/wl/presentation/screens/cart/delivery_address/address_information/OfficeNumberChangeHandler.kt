/*
 * Filters office-number edits: text is kept in the shared state and sent as an OfficeNumber event,
 * through emptyToNull, only when it passes both checks.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.MutableState
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.presentation.compose.utils.isAlphanumeric
import ua.com.wl.presentation.compose.utils.isLongerThanEight

internal class OfficeNumberChangeHandler(
    private val sendUiEvent: (AddressInformationUiEvent) -> Unit,
    private val officeNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // A rejected edit leaves the state unchanged and sends no event, so a field bound to this
        // state keeps its previous value.
        if (value.isAlphanumeric && !value.isLongerThanEight) {
            officeNumber.value = value
            sendUiEvent(AddressInformationUiEvent.OfficeNumber(value.emptyToNull()))
        }
    }
}
