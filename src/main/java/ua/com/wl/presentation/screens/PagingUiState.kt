package ua.com.wl.presentation.screens

/**
 * State of a paged list as the list screens and their bindings show it.
 */
sealed class PagingUiState {

    data object NONE : PagingUiState()

    /**
     * isInitial marks a refresh (the first page), as opposed to loading a further page.
     */
    data class Loading(val isInitial: Boolean) : PagingUiState()

    data class Loaded(val isEmpty: Boolean, val isEndReached: Boolean) : PagingUiState()

    data class Failure(val error: Throwable) : PagingUiState()
}
