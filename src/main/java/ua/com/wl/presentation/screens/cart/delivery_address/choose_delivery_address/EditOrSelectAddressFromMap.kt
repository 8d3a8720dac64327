/*
 * Follows the same flow as EditOrSelectAddress, but outside edit mode the address-information
 * screen receives the value of the deliveryAddressInfoMap state. Because the edit flag is fixed at
 * construction, a given instance always takes the same branch.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress

internal class EditOrSelectAddressFromMap(
    private val isEditAddress: Boolean,
    private val navController: NavController?,
    private val editAddress: State<Address?>,
    private val deliveryAddressInfoMap: State<DeliveryAddress?>
) : () -> Unit {
    override fun invoke() {
        if (isEditAddress) {
            saveAddressAndPop(navController, editAddress)
        } else {
            navController?.navigate(
                ChooseDeliveryAddressFragmentDirections.toAddressInformation(
                    deliveryAddressInfoMap.value
                )
            )
        }
    }
}
