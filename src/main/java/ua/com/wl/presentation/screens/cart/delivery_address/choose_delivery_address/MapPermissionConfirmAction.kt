/*
 * Handles the allow choice on the permission sheet: hides the sheet, calls
 * dismissMapLocationPermission on the view model, then passes true to
 * isDeliveryAddress.setBooleanState.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState

internal class MapPermissionConfirmAction(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val showPermissionDialog: MutableState<Boolean>,
    private val isDeliveryAddress: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showPermissionDialog.value = false
        viewModel.dismissMapLocationPermission()
        isDeliveryAddress.setBooleanState(true)
    }

}
