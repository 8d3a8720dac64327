/*
 * Page-change action that takes a page index and launches a coroutine on the given scope, which
 * first hides the images dialog and then calls t on the pager state with that page.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShopScreenPageChangeAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val showImagesDialog: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // The work runs in the launched coroutine, so invoke returns before the dialog is hidden.
        scope.launch {
            showImagesDialog.value = false
            pagerState.t(page)
        }
    }
}
