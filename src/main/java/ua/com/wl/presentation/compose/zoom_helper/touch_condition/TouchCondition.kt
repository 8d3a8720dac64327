package ua.com.wl.presentation.compose.zoom_helper.touch_condition

import androidx.compose.ui.input.pointer.PointerEvent

/**
 * Decides whether a pointer event takes part in a transform gesture.
 */
fun interface TouchCondition {
    fun isMet(event: PointerEvent): Boolean
}

/**
 * Only two-finger touches transform, so one finger still scrolls the screen and taps.
 */
class OnDoubleTouchCondition : TouchCondition {
    override fun isMet(event: PointerEvent): Boolean = event.changes.count { it.pressed } == 2
}
