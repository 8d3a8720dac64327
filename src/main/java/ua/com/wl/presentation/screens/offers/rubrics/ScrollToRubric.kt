package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.pager.PagerState

/**
 * Animates the pager to the rubric at rubricsPosition
 *
 * @param pager - PagerState containing active page position
 * @param rubricsPosition - list position of rubric to scroll to
 */
suspend fun scrollToRubric(
    pager: PagerState,
    rubricsPosition: Int
) {
    // Suspends until the animation ends; cancelling the caller's coroutine stops the scroll
    // partway.
    pager.animateScrollToPage(rubricsPosition)
}
