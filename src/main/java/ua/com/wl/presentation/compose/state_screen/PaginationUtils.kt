package ua.com.wl.presentation.compose.state_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

fun CombinedLoadStates.hasAnyError(): Boolean {
    return refresh is LoadState.Error ||
            append is LoadState.Error ||
            prepend is LoadState.Error
}

fun CombinedLoadStates.isRefreshLoading(): Boolean =
    refresh is LoadState.Loading

/**
 * What a pull-to-refresh indicator over these items shows: true while a pull is [requested] and the
 * refresh load runs. [onRefreshEnded] clears the request once that load is over. A reload that ends
 * between two frames leaves the request set, so the indicator follows the load itself and a later
 * pull still works.
 */
@Composable
fun LazyPagingItems<*>.pullRefreshShown(requested: Boolean, onRefreshEnded: () -> Unit): Boolean {
    LaunchedEffect(loadState.refresh) {
        if (!loadState.isRefreshLoading()) onRefreshEnded()
    }
    return requested && loadState.isRefreshLoading()
}

fun CombinedLoadStates.isAppendLoading(): Boolean =
    append is LoadState.Loading

fun CombinedLoadStates.extractError(): Throwable? {
    // Copied to locals so the is-checks below can smart-cast to LoadState.Error.
    val refresh = refresh
    val append = append
    val prepend = prepend

    // A refresh error wins over append, then prepend; null when none has failed.
    return when {
        refresh is LoadState.Error -> refresh.error
        append is LoadState.Error -> append.error
        prepend is LoadState.Error -> prepend.error
        else -> null
    }
}
