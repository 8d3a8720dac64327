/*
 * Turns an index callback into an animated pager scroll by launching scrollRubricsTo in the given
 * scope, so the caller returns without waiting for the animation.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollRubricsOnChange(
    private val coroutineScope: CoroutineScope,
    private val rubricsPager: PagerState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Every call starts its own coroutine, so a new index can begin scrolling while an earlier
        // animation is still running.
        coroutineScope.launch {
            scrollRubricsTo(rubricsPager, index)
        }
    }
}
