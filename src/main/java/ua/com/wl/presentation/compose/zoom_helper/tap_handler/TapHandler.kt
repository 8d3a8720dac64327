/*
 * Turns each tap on the zoomable content into a call to onTap through detectTapGestures.
 * handleTaps suspends for as long as that detector listens, so it must run inside a
 * PointerInputScope, such as a pointerInput block.
 */
package ua.com.wl.presentation.compose.zoom_helper.tap_handler

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.presentation.compose.zoom_helper.ZoomState

/**
 * Calls onTap for a tap on the zoomable content.
 */
class TapHandler(private val onTap: () -> Unit) {

    suspend fun handleTaps(
        scope: PointerInputScope,
        coroutineScope: CoroutineScope,
        transformableState: TransformableState,
        zoomRange: ClosedFloatingPointRange<Float>,
        getZoom: () -> ZoomState,
        setZoom: (ZoomState) -> Unit
    ) = scope.detectTapGestures(onTap = { onTap() })
}
