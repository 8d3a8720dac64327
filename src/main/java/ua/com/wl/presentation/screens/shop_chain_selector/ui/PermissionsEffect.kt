/*
 * Chooses the next step toward a user location from the permission state, the GPS flag and any
 * stored location. Permissions are checked first, then GPS, then the stored value. The two dialog
 * flags decide whether a request may be launched at all.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

// Walks through permission, GPS and location checks; stops the loading state whenever a step can't go on.
@OptIn(ExperimentalPermissionsApi::class)
internal inline fun PermissionsEffect(
    requestPermissions: MultiplePermissionsState,
    context: Context,
    showLocationPermissionDialog: MutableState<Boolean>,
    loadingLocation: MutableState<Boolean>,
    isGpsEnabled: MutableState<Boolean>,
    showGpsPermissionDialog: MutableState<Boolean>,
    client: MutableState<LocationClient>,
    settingResultRequest: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    userLocation: State<String?>,
    viewModel: ShopChainSelectorFragmentVM
) {
    // GPS and the stored location are only examined once every requested permission is granted.
    if (requestPermissions.allPermissionsGranted) {
        if (!isGpsEnabled.value) {
            // While GPS is off, location settings are checked only while the GPS dialog flag is
            // set.
            if (showGpsPermissionDialog.value) {
                // The value handed to onSettingResult is wrapped in an IntentSenderRequest and
                // launched through settingResultRequest.
                client.value.checkLocationSettings(
                    context = context,
                    onLoadingOff = { loadingLocation.value = false },
                    onSettingResult = {
                        settingResultRequest.launch(IntentSenderRequest.Builder(it).build())
                    }
                )
            } else {
                loadingLocation.value = false
            }
        } else {
            // Null, empty and whitespace-only values all count as missing and trigger a new fix.
            if (userLocation.value.isNullOrBlank()) {
                // A successful fix clears loadingLocation, and errors are passed to the view model
                // through setLocationError.
                client.value.getCurrentLocation(
                    onLocationSuccess = { loadingLocation.value = false },
                    onLocationError = { viewModel.setLocationError() }
                )
            } else {
                loadingLocation.value = false
            }
        }
    } else {
        if (showLocationPermissionDialog.value) {
            // The system's answer updates requestPermissions, and allPermissionsGranted is read
            // again on the next call.
            requestPermissions.launchMultiplePermissionRequest()
        } else {
            loadingLocation.value = false
        }
    }
}
