package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.foundation.lazy.LazyListState

/**
 * Suspends while it scrolls, so it must run inside a coroutine.
 */
internal class ScrollToTopEffect(private val state: LazyListState) {

    // Scrolls the list back to its first item
    suspend operator fun invoke() = state.scrollToItem(0)
}
