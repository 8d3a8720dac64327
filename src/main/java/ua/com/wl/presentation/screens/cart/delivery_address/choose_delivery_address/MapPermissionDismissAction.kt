/*
 * Handles the skip choice on the permission sheet with the same three steps as the allow handler:
 * hide the sheet, call dismissMapLocationPermission, then isDeliveryAddress.setBooleanState(true).
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState

internal class MapPermissionDismissAction(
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
