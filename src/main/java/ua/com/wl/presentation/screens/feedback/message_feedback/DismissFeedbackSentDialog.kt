/*
 * Dismiss action for the feedback-sent dialog: it clears the shared flag first, then navigates up
 * only when a NavController was given.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import kotlin.Unit

internal class DismissFeedbackSentDialog(private val navController: NavController?, private val showFeedbackSentDialog: MutableState<Boolean>):
    () -> Unit {
    override fun invoke() {
        showFeedbackSentDialog.value = false
        navController?.navigateUp()
    }
}
