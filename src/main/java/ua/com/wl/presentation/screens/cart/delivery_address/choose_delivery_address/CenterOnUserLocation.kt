/*
 * Click callback that recentres the map on the user only while isCentre is false. It launches the
 * suspending camera animation in the given scope, so invoke returns at once.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CenterOnUserLocation(
    private val scope: CoroutineScope,
    private val isCentre: State<Boolean>,
    private val userLocation: State<LatLng?>,
    private val cameraPositionState: CameraPositionState
) : () -> Unit {
    override fun invoke() {
        if (isCentre.value.not()) scope.launch { animateToUserLocation(userLocation, cameraPositionState) }
    }
}
