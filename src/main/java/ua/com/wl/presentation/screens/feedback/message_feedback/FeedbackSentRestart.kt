/*
 * Composable function object that re-runs FeedbackSent with the stored dismiss callback.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.runtime.Composable

class FeedbackSentRestart(private val onDismissRequest: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FeedbackSent(onDismissRequest)
    }

}
