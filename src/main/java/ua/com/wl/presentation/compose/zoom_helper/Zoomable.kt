/*
 * Adds tap and transform-gesture zooming to a composable by keeping one ZoomState in
 * MutableZoomState and drawing from it. Each composition reads that state and applies it as a
 * top-left-anchored scale and translation. The transformable callback and both handlers write new
 * ZoomState values back into the shared state. The layout bounds are stored into the state once,
 * on first positioning.
 */
package ua.com.wl.presentation.compose.zoom_helper

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.TransformGestureHandler
import ua.com.wl.presentation.compose.zoom_helper.tap_handler.TapHandler

/**
 * This is a composed modifier, so each call site remembers its own coroutine scope and callbacks.
 */
fun Modifier.zoomable(
    zoomState: MutableZoomState,
    tapHandler: TapHandler?,
    transformGestureHandler: TransformGestureHandler = TransformGestureHandler()
): Modifier {
    // This range is handed to both handlers; the transformable callback below does no clamping of
    // its own.
    val zoomRange = 0.8f..5f

    return this.composed {
        val coroutineScope = rememberCoroutineScope()

        val currentZoom = zoomState.zoom.value

        val transformableState = rememberTransformableState(
            onTransformation = remember<(Float, Offset, Float) -> Unit>(zoomState, currentZoom) {
                { zoomChange: Float, panChange: Offset, _: Float ->
                    val latestZoom = zoomState.zoom.value
                    // This reads the latest value instead of the captured currentZoom, so events
                    // inside one frame build on each other. For example, zoom 2 with zoomChange
                    // 1.5 gives 3, and a pan of (10,0) shifts offset x by -10.
                    zoomState.zoom.value = latestZoom.copy(
                        zoom = latestZoom.zoom * zoomChange,
                        offset = latestZoom.offset - panChange
                    )
                }
            }
        )

        val zoomValue = currentZoom.zoom
        val offsetValue = currentZoom.offset
        // Only the exact identity state counts as unzoomed.
        val noZoom = zoomValue == 1f && offsetValue == Offset.Zero

        // Scaling about the top-left corner means a content point p appears at p*zoom - offset.
        val graphicsModifier = Modifier
            .graphicsLayer(
                scaleX = zoomValue,
                scaleY = zoomValue,
                translationX = -offsetValue.x,
                translationY = -offsetValue.y,
                transformOrigin = TransformOrigin(0f, 0f)
            )
            .zIndex(if (noZoom) 0f else 1f)

        // Tap gestures first, then transform gestures; both write the new zoom back to the shared state
        val eventModifiers = Modifier
            .pointerInput(Unit) {
                // The block is keyed on Unit, so it is never restarted. The lambdas still reach
                // the current state on each call. A null tapHandler leaves this block doing
                // nothing.
                tapHandler?.handleTaps(
                    this,
                    coroutineScope,
                    transformableState,
                    zoomRange,
                    { zoomState.zoom.value },
                    { newZoom: ZoomState -> zoomState.zoom.value = newZoom }
                )
            }
            .pointerInput(Unit) {
                transformGestureHandler.handleTransformGestures(
                    this,
                    coroutineScope,
                    transformableState,
                    zoomRange,
                    { zoomState.zoom.value },
                    { newZoom: ZoomState -> zoomState.zoom.value = newZoom }
                )
            }

        // Bounds are measured once, until the state holds them
        val boundsModifier = if (currentZoom.bounds == null) {
            Modifier.onGloballyPositioned(
                remember(zoomState, currentZoom) {
                    { layout: LayoutCoordinates ->
                        val parent = layout.parentLayoutCoordinates
                        // Position is relative to the parent, or the origin if there is none. For
                        // example, a 300x200 child at (16,40) gives Rect(16,40,316,240).
                        val position = parent?.localPositionOf(layout, Offset.Zero) ?: Offset.Zero
                        val bounds = Rect(
                            position.x,
                            position.y,
                            position.x + layout.size.width,
                            position.y + layout.size.height
                        )
                        zoomState.zoom.value = currentZoom.copy(bounds = bounds)
                    }
                }
            )
        } else {
            Modifier
        }

        // The input and bounds modifiers come after the layer, so they sit inside its scaled and
        // translated space.
        this
            .then(graphicsModifier)
            .then(eventModifiers)
            .then(boundsModifier)
    }
}
