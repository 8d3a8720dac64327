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

    val isError: Boolean get() = this is Failure

    /** Loading has finished and its pages are in. */
    val isCompleted: Boolean get() = this is Loaded

    /** Nothing has been loaded yet, or the loaded list is empty. */
    fun hasNoItems(): Boolean = this is NONE || (this is Loaded && isEmpty)
}
