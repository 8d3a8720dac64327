/*
 * Reads raw pointer events one gesture at a time and turns each into a new ZoomState through the
 * getZoom and setZoom pair, so the caller owns the state. Each event reads the latest state before
 * computing, so changes made elsewhere between events are kept.
 */
package ua.com.wl.presentation.compose.zoom_helper.gesture_handler

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.presentation.compose.zoom_helper.ZoomState
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.CancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior.KeepPositionOnCancelledBehavior
import ua.com.wl.presentation.compose.zoom_helper.touch_condition.TouchCondition

/**
 * Pinch to zoom (within zoomRange, around the fingers' centre) and drag to pan, for the events
 * onTouchCondition lets through; when the fingers lift, zoomResetBehaviour decides the final zoom.
 */
class TransformGestureHandler(
    private val zoomResetBehaviour: CancelledBehavior = KeepPositionOnCancelledBehavior(),
    private val onTouchCondition: TouchCondition = TouchCondition { true }
) {

    // Suspends for as long as the pointer input runs, because awaitEachGesture loops and handles
    // one gesture per pass.
    suspend fun handleTransformGestures(
        scope: PointerInputScope,
        coroutineScope: CoroutineScope,
        transformableState: TransformableState,
        zoomRange: ClosedFloatingPointRange<Float>,
        getZoom: () -> ZoomState,
        setZoom: (ZoomState) -> Unit
    ) = scope.awaitEachGesture {
        // With requireUnconsumed = false, a gesture starts even when a child has already consumed
        // the down event.
        awaitFirstDown(requireUnconsumed = false)
        // Set only when an event passed the condition, so a gesture the condition rejects
        // throughout never triggers the end behaviour.
        var transformed = false
        do {
            val event = awaitPointerEvent()
            if (onTouchCondition.isMet(event)) {
                val current = getZoom()
                // A zoom of 2 pinched by 1.5 asks for 3; with zoomRange 1f..2.5f it is clamped to
                // 2.5, and the offset below then scales by 2.5 / 2 = 1.25.
                val newZoom = (current.zoom * event.calculateZoom()).coerceIn(zoomRange)
                val centroid = event.calculateCentroid(useCurrent = false)
                val pan = event.calculatePan()
                // Keeps the content point under the fingers' centre in place while scaling.
                val offset = (centroid + current.offset) * (newZoom / current.zoom) - centroid - pan
                // Going from zoom 1 to 2 with centroid (100,100), offset zero and no pan gives
                // (100,100) * 2 - (100,100) = (100,100), which keeps the touched point under the
                // fingers. An unspecified centroid keeps the old offset.
                setZoom(current.copy(zoom = newZoom, offset = if (centroid == Offset.Unspecified) current.offset else offset))
                // Only pointers that moved are consumed, so stationary presses stay available to
                // other handlers.
                event.changes.forEach { if (it.positionChanged()) it.consume() }
                transformed = true
            }
        } while (event.changes.any { it.pressed })
        // Runs once per gesture, after every pointer is up, on the last state set.
        if (transformed) setZoom(zoomResetBehaviour.onCancelled(getZoom()))
    }
}
