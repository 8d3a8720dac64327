/*
 * Send-button click handler that passes submission on to the view model's sendFeedback without any
 * arguments.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import kotlin.Unit

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

internal class SendFeedbackClick(private val viewModel: FeedbackFragmentVM): () -> Unit {
    override fun invoke() {
        viewModel.sendFeedback()
    }
}
