/*
 * Models rejecting a message: either in progress, or finished with a success flag and an optional
 * error.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

sealed class MessageRejectUiState {
    data object MessageRejecting : MessageRejectUiState()
    data class MessageRejected(val isSuccess: Boolean, val throwable: Throwable?) : MessageRejectUiState()
}
