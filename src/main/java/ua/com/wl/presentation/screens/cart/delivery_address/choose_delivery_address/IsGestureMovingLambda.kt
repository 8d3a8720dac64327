/*
 * Reads cameraPositionState.isMoving at the moment of each call, with no caching, so every call
 * sees the current value.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import com.google.maps.android.compose.CameraPositionState

private class IsGestureMovingLambda(
    private val cameraPositionState: CameraPositionState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return cameraPositionState.isMoving
    }
}
