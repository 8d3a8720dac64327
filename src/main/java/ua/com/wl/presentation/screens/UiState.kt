/*
 * Models screen state as a sealed hierarchy whose four flags let callers test a state without
 * matching its subtype. Success, Failure and Loading set their own flags, while Empty and
 * SideEffectState copy all four flags from a previous state.
 */
package ua.com.wl.presentation.screens

import android.content.Context
import ua.com.wl.dlp.utils.getErrorMessage

sealed class UiState<T>(
    val isFailure: Boolean = false,
    val isSuccess: Boolean = false,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
) {

    /**
     * Copies the flags unchanged, so Empty(Loading(true)) still reports isLoading and isRefreshing
     * as true.
     */
    constructor(prev: UiState<*>) : this(
        isFailure = prev.isFailure,
        isSuccess = prev.isSuccess,
        isLoading = prev.isLoading,
        isRefreshing = prev.isRefreshing
    )

    data object IDLE : UiState<Any?>()

    data object NONE : UiState<Any?>()

    data class Success<T>(val data: T?) : UiState<T>(isSuccess = true)

    data class Failure<T>(val throwable: Throwable?) : UiState<T>(isFailure = true) {

        // Delegates to the top-level getErrorMessage helper, passing the throwable even when it is
        // null.
        fun getErrorMessage(context: Context): String = getErrorMessage(context, throwable)
    }

    data class Loading<T>(val refreshing: Boolean) : UiState<T>(isLoading = true, isRefreshing = refreshing)

    data class Empty<T>(val lastState: UiState<*>) : UiState<T>(lastState)

    data class SideEffectState<T, S>(val lastState: UiState<*>, val sideState: S) : UiState<T>(lastState)
}
