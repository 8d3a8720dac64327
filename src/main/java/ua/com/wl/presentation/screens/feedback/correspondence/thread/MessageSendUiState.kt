/*
 * Models sending a message: either in progress, or finished with a success flag and an optional
 * error.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

sealed class MessageSendUiState {
    data object MessageSending : MessageSendUiState()
    data class MessageSent(val isSuccess: Boolean, val throwable: Throwable?) : MessageSendUiState()
}
