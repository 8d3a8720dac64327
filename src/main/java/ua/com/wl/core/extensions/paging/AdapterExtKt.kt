/*
 * Reloads a paging adapter according to its latest refresh state, suspending only until the
 * load-state flow yields a value.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first

// Retries after a failed refresh, otherwise refreshes from scratch
suspend fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.reload() {
    // first() reads one current snapshot and stops collecting.
    val loadStates = loadStateFlow.first()
    if (loadStates.refresh is LoadState.Error) {
        this.retry()
    } else {
        this.refresh()
    }
}
