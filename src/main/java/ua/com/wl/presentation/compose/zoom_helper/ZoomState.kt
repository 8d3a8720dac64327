package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Scale and pan of zoomable content: zoom multiplies its size from the top-left corner, offset is
 * the scaled pixels scrolled past that corner, and bounds is where it sits in its parent, measured
 * once.
 */
@Immutable
data class ZoomState(
    val zoom: Float = 1f,
    val offset: Offset = Offset.Zero,
    val bounds: Rect? = null
)

@Composable
fun rememberZoomState(initial: ZoomState = ZoomState()): MutableZoomState = remember { MutableZoomState(initial) }
