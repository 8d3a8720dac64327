/*
 * Each time the permission list changes, picks the single next step of location setup. That step
 * is to set the delivery-address flag, show the permission dialog, ask for GPS to be turned on, or
 * fetch the current location. It works through MutableState flags owned by the caller. It wires in
 * the callbacks from gpsSettingsLauncherInit, permissionDeniedAction and userLocationAction, so a
 * fetched location reaches the view model through setUserLocation.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionStatus
import com.google.android.gms.maps.model.LatLng
import ua.com.wl.data.system.LocationClient

@Composable
private fun permissionEffect(
    permissionState: MultiplePermissionsState,
    locationClient: LocationClient,
    context: Context,
    showMapLocationPermissionDialog: MutableState<Boolean>,
    isDeliveryAddress: MutableState<Boolean>,
    showPermissionDialog: MutableState<Boolean>,
    isGpsEnabled: MutableState<Boolean>,
    gpsSettingsLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    userLocation: State<LatLng?>,
    viewModel: ChooseDeliveryAddressFragmentVM,
) {
    // Lint's missing-permission check is silenced; the location call below is reached only after
    // the coarse-location grant has been checked.
    @SuppressLint("MissingPermission")
    LaunchedEffect(permissionState.permissions) {
        // Only ACCESS_COARSE_LOCATION with Granted status counts; other entries in the list are
        // ignored.
        permissionState.permissions.any {
            it.permission == ACCESS_COARSE_LOCATION && it.status == PermissionStatus.Granted
        }.also { isLocationGranted ->
            when {
                // If location is denied and showMapLocationPermissionDialog is false, the
                // delivery-address flag is set. If it is denied and that flag is true, the next
                // branch shows the permission dialog instead.
                !isLocationGranted && !showMapLocationPermissionDialog.value ->
                    isDeliveryAddress.value = true

                !isLocationGranted ->
                    showPermissionDialog.value = true

                // No settings-update callback is passed; any resolution request goes out through
                // gpsSettingsLauncher.
                !isGpsEnabled.value -> locationClient.checkLocationSettings(
                    context = context,
                    updateLocationSettings = null,
                    onLaunchGpsSettingsLauncher = gpsSettingsLauncherInit(
                        launcher = gpsSettingsLauncher
                    )
                )

                // Runs only with permission granted and GPS on. An exception sets
                // isDeliveryAddress, and a result goes to the view model.
                userLocation.value == null -> locationClient.getCurrentLocation(
                    onPermissionDenied = permissionDeniedAction(
                        isDeliveryAddress = isDeliveryAddress
                    ),
                    onGetUserLocation = userLocationAction(viewModel)
                )
            }
        }
    }
}
