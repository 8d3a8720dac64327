/*
 * Handles the result of a multi-permission request. It always hides the permission dialog, then
 * tells the view model the location permission was dismissed unless at least one permission was
 * granted.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState

private class PermissionStateLambda(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val showMapLocationPermissionDialog: MutableState<Boolean>,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        showMapLocationPermissionDialog.value = false
        if (permissions.isNotEmpty()){
            permissions.forEach { entry ->
                if (entry.value){
                    // This return exits invoke itself, not just the inline forEach, so one granted
                    // entry skips the dismissal. An empty map counts as all denied.
                    return
                }
            }
        }
        viewModel.dismissMapLocationPermission()
    }
}
