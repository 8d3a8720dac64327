package ua.com.wl.presentation.compose.zoom_helper.cancelled_behavior

import ua.com.wl.presentation.compose.zoom_helper.ZoomState

/**
 * What becomes of the zoom when a transform gesture ends.
 */
fun interface CancelledBehavior {
    fun onCancelled(zoom: ZoomState): ZoomState
}

/**
 * Returns the content to its original size and place; the measured bounds stay.
 */
class ResetToOriginalPositionOnCancelledBehavior : CancelledBehavior {
    override fun onCancelled(zoom: ZoomState): ZoomState = zoom.copy(zoom = 1f, offset = androidx.compose.ui.geometry.Offset.Zero)
}

/**
 * Leaves the content as the gesture left it.
 */
class KeepPositionOnCancelledBehavior : CancelledBehavior {
    override fun onCancelled(zoom: ZoomState): ZoomState = zoom
}
