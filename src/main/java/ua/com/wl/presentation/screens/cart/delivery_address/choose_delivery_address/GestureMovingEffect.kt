/*
 * Keeps the view model's address in step with map dragging. While a gesture is under way, the
 * shown address text is cleared; when the gesture stops, the camera's centre becomes the current
 * coordinate.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

@Composable
private fun gestureMovingEffect(
    viewModel: ChooseDeliveryAddressFragmentVM,
    cameraPositionState: CameraPositionState,
    isGestureMoving: State<Boolean>,
) {
    LaunchedEffect(isGestureMoving.value) {
        if (isGestureMoving.value) {
            viewModel.addressText.value = null
        } else {
            // An exact (0, 0) target is passed as null rather than as a coordinate.
            cameraPositionState.position.target.let { latLng ->
                viewModel.setCurrentLatLng(
                    latLng = if (latLng == LatLng(0.0, 0.0)) null else latLng
                )
            }
        }
    }
}
