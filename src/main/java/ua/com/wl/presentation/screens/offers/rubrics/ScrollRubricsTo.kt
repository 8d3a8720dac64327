package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.pager.PagerState

/**
 * Suspends until the rubrics pager has animated to the given page index.
 */
internal suspend fun scrollRubricsTo(
    rubricsPager: PagerState,
    index: Int,
) {
    rubricsPager.animateScrollToPage(index)
}
