/*
 * Creates the dialog-visibility state from the stored show_map_location_permission preference. The
 * default is true when the key is missing, so the dialog shows until false is stored.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private class ShowMapLocationPermissionDialogLambda(
    private val viewModel: ChooseDeliveryAddressFragmentVM
) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(value = viewModel.appPref.sharedPreferences.getBoolean("show_map_location_permission", true))
    }
}
