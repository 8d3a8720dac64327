/*
 * Centres the map camera on a target at a fixed zoom of 18, then clears the request flag so the
 * camera does not move again until the caller sets the flag. When not editing, the target is the
 * user location. When editing, it is the edited address's coordinates, which are parsed from
 * strings.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import ua.com.wl.dlp.data.db.entities.shop.Address

@Composable
private fun mapLocationEffect(
    isEditAddress: Boolean,
    onMapLoaded: MutableState<Boolean>,
    isMoveToLocation: MutableState<Boolean>,
    editAddress: State<Address?>,
    userLocation: State<LatLng?>,
    cameraPositionState: CameraPositionState,
) {
    // Moves only when the map has loaded and a move is requested. A change to either, or to the user
    // location, restarts the check.
    LaunchedEffect(onMapLoaded.value, isMoveToLocation.value, userLocation.value) {
        if (onMapLoaded.value && isMoveToLocation.value) {
            // isEditAddress and editAddress are not effect keys, so changing them alone does not
            // rerun this check.
            when (isEditAddress) {
                false -> userLocation.value

                // Both latitude and longitude must parse as doubles. A null address, a null field
                // or text such as "abc" gives null, so the camera stays put and the request stays
                // pending.
                true -> editAddress.value?.let { aip ->
                    aip.latitude?.toDoubleOrNull()?.let { latitude ->
                        aip.longitude?.toDoubleOrNull()?.let { longitude ->
                            LatLng(latitude, longitude)
                        }
                    }
                }
            }?.let { latLng ->
                CameraUpdateFactory
                    .newCameraPosition(
                        CameraPosition.fromLatLngZoom(latLng, 18.0f)
                    )
                    .also {
                        cameraPositionState.move(it)
                        // The flag is cleared only after a real move. A request made before any
                        // target exists therefore stays open, and a later userLocation change,
                        // which is a key, retries it.
                        isMoveToLocation.value = false
                    }
            }
        }
    }
}
