/*
 * Holds a ZoomState in Compose state, so readers recompose when it changes.
 */
package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class MutableZoomState(initial: ZoomState) {
    val zoom = mutableStateOf(initial)
}
