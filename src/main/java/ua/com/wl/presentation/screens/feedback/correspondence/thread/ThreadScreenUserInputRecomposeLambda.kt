/*
 * Renders the message input from a fixed sending flag and text, plus change and send callbacks.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable

/**
 * These are plain values rather than State, so new input needs a new instance.
 */
internal class ThreadScreenUserInputRecomposeLambda(
    private val isSending: Boolean,
    private val message: String,
    private val messageChange: (String) -> Unit,
    private val messageSend: () -> Unit
) {
    @Composable
    operator fun invoke(): Unit = UserInput(
        isSending = isSending,
        text = message,
        onTextChange = messageChange,
        onSend = messageSend
    )
}
