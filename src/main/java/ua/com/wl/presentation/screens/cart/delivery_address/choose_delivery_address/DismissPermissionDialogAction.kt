/*
 * Closes the location permission sheet and then launches the system request for the permissions
 * held in permissionState; the flag is cleared before the request starts.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.MultiplePermissionsState

internal class DismissPermissionDialogAction(
    private val permissionState: MultiplePermissionsState,
    private val showPermissionDialog: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showPermissionDialog.value = false
        permissionState.launchMultiplePermissionRequest()
    }

}
