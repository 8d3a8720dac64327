/*
 * Acts as a no-argument callback that either opens the choose-delivery-address destination or
 * simply goes back, depending on the isEditAddress flag fixed at construction.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Address

internal class ChooseAddressAction(
    private val isEditAddress: Boolean,
    private val navController: NavController?,
    private val address: State<Address?>,
) : () -> Unit {
    override fun invoke() {
        if (isEditAddress) {
            // The address is read from State when the click happens, not at construction, so the
            // latest value is passed on.
            navController?.navigate(
                AddressInformationFragmentDirections.ChooseDeliveryAddress(
                    address.value,
                    true,
                    null,
                )
            )
        } else {
            navController?.popBackStack()
        }
    }
}
