/*
 * Reports whether the map camera target matches the user's location, using isSameLocation for the
 * comparison.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import ua.com.wl.core.extensions.map.isSameLocation

private class IsCentreLambda(
    private val cameraPositionState: CameraPositionState,
    private val userLocation: State<LatLng?>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A null userLocation gives false, so the camera is never counted as centred until a
        // location exists.
        return userLocation.value?.isSameLocation(
            cameraPositionState.position.target
        ) ?: false
    }
}
