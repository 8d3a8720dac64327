/*
 * Rate-limits visibility changes through a timestamp of the last applied change that it shares
 * with the caller.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

internal class ScrollVisibilityThrottle(
    private val lastScrollTime: MutableLongState,
    private val isVisible: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(shouldShow: Boolean) {
        // Changes arriving within 50 ms of the last applied one are ignored.
        val currentTime = System.currentTimeMillis()
        // The gap must be more than 50 ms. If the last change was at 1000, a call at 1050 is
        // dropped and a call at 1051 is applied. Dropped calls do not update the timestamp.
        if (currentTime - lastScrollTime.longValue > 50) {
            isVisible.value = shouldShow
            lastScrollTime.longValue = currentTime
        }
    }
}
