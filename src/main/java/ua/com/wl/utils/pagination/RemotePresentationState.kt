/*
 * Folds paging load states into a three-step state machine that reports when mediator-fetched data
 * has actually reached the list, emitting only changes.
 */
package ua.com.wl.utils.pagination

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan

fun Flow<CombinedLoadStates>.asRemotePresentationState(): Flow<RemotePresentationState> =
    scan(RemotePresentationState.INITIAL to false) { (previous, sourceLoading), loadStates ->
        when {
            loadStates.mediator?.refresh is LoadState.Loading -> RemotePresentationState.REMOTE_LOADING to false
            previous == RemotePresentationState.REMOTE_LOADING &&
                loadStates.source.refresh is LoadState.Loading -> RemotePresentationState.REMOTE_LOADING to true
            previous == RemotePresentationState.REMOTE_LOADING && sourceLoading &&
                loadStates.source.refresh is LoadState.NotLoading -> RemotePresentationState.PRESENTED to false
            else -> previous to sourceLoading
        }
    }
        .map { it.first }
        .distinctUntilChanged()

/**
 * How far a list backed by a remote mediator has got in showing the network's data.
 */
enum class RemotePresentationState {
    INITIAL, REMOTE_LOADING, PRESENTED
}
