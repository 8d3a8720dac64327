/*
 * Message text-change callback that stores the new text in the view model only when it fits the
 * length limit.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import kotlin.Unit

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

internal class MessageInputChanged(private val viewModel: FeedbackFragmentVM): (String) -> Unit {
    override fun invoke(newText: String) {
        // Input beyond 1000 characters is ignored
        if (newText.length <= 1000)
            // Longer input is dropped whole rather than cut short, so the previous text stays as
            // it was.
            viewModel.messageInput.value = newText
    }
}
