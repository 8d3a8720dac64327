/*
 * When the update flag is set, jumps the rubrics pager to page 0 without animation and then sets
 * the view model's loading flag to false.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

internal suspend fun resetRubricsPosition(
    rubricsPager: PagerState,
    viewModel: RubricsFragmentVM,
    isUpdateRubricsPosition: State<Boolean>,
) {
    if (isUpdateRubricsPosition.value) {
        rubricsPager.scrollToPage(0)
        // This runs only after scrollToPage has returned, so loading is not cleared until the jump
        // has finished.
        viewModel.loading.value = false
    }
}
