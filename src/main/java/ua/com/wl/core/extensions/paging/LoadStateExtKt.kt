/*
 * Turns an offers adapter's combined paging load states into a LiveData of UI states, collected on
 * the given coroutine context. Each emission is mapped by priority: a refresh that is loading
 * comes first, then append or prepend loading, then an error in any direction, then all directions
 * idle. Any other combination maps to NONE.
 */
package ua.com.wl.core.extensions.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlin.coroutines.CoroutineContext
import ua.com.wl.core.extensions.coroutines.asLatestLiveData
import ua.com.wl.dlp.domain.exceptions.pagination.NoElementsException
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.offers.OffersAdapter

fun OffersAdapter.toPagingUiState(coroutineContext: CoroutineContext): LiveData<PagingUiState> =
    (loadStateFlow.asLatestLiveData(coroutineContext) as LiveData<CombinedLoadStates>).map { loadStates ->
        val refreshLoadState = loadStates.refresh
        val appendLoadState = loadStates.append
        val prependLoadState = loadStates.prepend

        when {
            // A refresh that is loading gives Loading(true). Loading at either end gives
            // Loading(false). Both of these win over errors reported in other directions.
            refreshLoadState is LoadState.Loading -> PagingUiState.Loading(true)
            appendLoadState is LoadState.Loading || prependLoadState is LoadState.Loading -> PagingUiState.Loading(false)

            refreshLoadState is LoadState.Error || appendLoadState is LoadState.Error || prependLoadState is LoadState.Error -> {
                // When several directions have failed, the refresh error is used first, then the
                // append error, then the prepend error.
                val error = if (refreshLoadState is LoadState.Error) {
                    refreshLoadState.error
                } else if (appendLoadState is LoadState.Error) {
                    appendLoadState.error
                } else {
                    (prependLoadState as LoadState.Error).error
                }

                // A NoElementsException maps to Loaded(true, true) instead of Failure.
                if (error is NoElementsException) PagingUiState.Loaded(true, true) else PagingUiState.Failure(error)
            }

            // When all three directions are idle, the first flag is true if the adapter holds no
            // items. The second flag is true if refresh or append reached the end; prepend's end
            // is ignored. For example, 0 items after a refresh that reached the end gives
            // Loaded(true, true).
            refreshLoadState is LoadState.NotLoading && appendLoadState is LoadState.NotLoading && prependLoadState is LoadState.NotLoading -> {
                PagingUiState.Loaded(
                    itemCount == 0,
                    refreshLoadState.endOfPaginationReached || appendLoadState.endOfPaginationReached
                )
            }
            else -> PagingUiState.NONE
        }
    }
