/*
 * Remembers a map camera state across recompositions, starting from the library's default
 * position.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
private fun cameraPositionStateInit(): CameraPositionState = rememberCameraPositionState()
