package ua.com.wl.presentation.compose.state_screen

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

fun CombinedLoadStates.hasAnyError(): Boolean {
    return refresh is LoadState.Error ||
            append is LoadState.Error ||
            prepend is LoadState.Error
}

fun CombinedLoadStates.isRefreshLoading(): Boolean =
    refresh is LoadState.Loading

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
