/*
 * Observes the list's scrolling without ever consuming any of it, and turns it into two yes/no
 * signals for the caller. Before each scroll it classifies the vertical delta and may report a
 * state through onScrollStateChange, based on which item is first visible. It also stores that
 * item's pixel offset in the shared lastScrollOffset. After each scroll it reports through
 * onLastItemVisible whether the final item is on screen.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import ua.com.wl.presentation.compose.utils.ScrollDirection

class RubricOffersNestedScrollConnection(
    val listState: LazyListState,
    val onScrollStateChange: (Boolean) -> Unit,
    val lastScrollOffset: MutableIntState,
    val onLastItemVisible: (Boolean) -> Unit
) : NestedScrollConnection {


    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // On an empty list this reports false: lastOrNull gives null, and the fallback 0 is
        // compared with 0 - 1 = -1.
        onLastItemVisible(
            (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: 0) == listState.layoutInfo.totalItemsCount - 1
        )
        return Offset.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // A positive y is classified as UP and a negative y as DOWN.
        val source = available.y
        val firstVisibleOffset = listState.firstVisibleItemScrollOffset
        val firstVisible = listState.firstVisibleItemIndex
        val state = when {
            source > 0 -> ScrollDirection.UP
            source < 0 -> ScrollDirection.DOWN
            else -> ScrollDirection.IDLE
        }

        when (state) {
            ScrollDirection.UP -> {
                if (firstVisible == 0) {
                    onScrollStateChange(true)
                }
            }

            ScrollDirection.DOWN -> {
                // Only index 3 itself triggers false, so a fling that skips straight past it
                // reports nothing.
                if (firstVisible == 3) {
                    onScrollStateChange(false)
                }
            }

            else -> {}
        }
        lastScrollOffset.intValue = firstVisibleOffset
        return Offset.Zero
    }
}
