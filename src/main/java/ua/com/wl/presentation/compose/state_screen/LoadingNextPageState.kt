/*
 * Adds a branded spinner row to a lazy list while Paging loads the next page, so it shows after
 * whatever items were declared before this call.
 */
package ua.com.wl.presentation.compose.state_screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.res.colorResource
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import io.uployal.brokenbro.R

fun LazyListScope.addLoadingNextPageItem(
    state: CombinedLoadStates,
) {
    // Only the append state counts here, so refresh and prepend loads add no row.
    if (state.append is LoadState.Loading) {
        item {
            CircularProgressIndicator(
                color = colorResource(R.color.color_branded)
            )
        }
    }
}
