/*
 * Moves the map camera to the user's location at zoom 18, doing nothing while the location is
 * null.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.State
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun animateToUserLocation(
    userLocation: State<LatLng?>,
    cameraPositionState: CameraPositionState
) {
    userLocation.value?.let {
        // Int.MAX_VALUE is passed as the duration argument, and the call suspends the caller until
        // the camera move ends or is cancelled.
        cameraPositionState.animate(
            CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(it, 18f)),
            Int.MAX_VALUE
        )
    }
}
