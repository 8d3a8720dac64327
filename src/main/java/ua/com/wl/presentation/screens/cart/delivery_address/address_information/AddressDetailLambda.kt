/*
 * Holds a modifier, an Address and an event sink, and on composable invoke passes them unchanged
 * to AddressDetail, so one stored object can render the detail section.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ua.com.wl.dlp.data.db.entities.shop.Address

internal class AddressDetailLambda(
    private val modifier: Modifier,
    private val address: Address,
    private val sendUiEvent: (AddressInformationUiEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        AddressDetail(modifier, address, sendUiEvent)
    }
}
