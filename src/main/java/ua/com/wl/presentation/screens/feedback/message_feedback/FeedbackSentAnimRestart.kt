/*
 * Composable function object that re-runs FeedbackSentAnim with the modifier captured at
 * construction.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FeedbackSentAnimRestart(private val modifier: Modifier) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FeedbackSentAnim(modifier)
    }

}
