/*
 * Keeps the view model and NavController so that MessageFeedbackScreen can be called again with
 * the same arguments; invoke must run in a composable context.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM

internal class MessageFeedbackScreenRestart(private val viewModel: FeedbackFragmentVM, private val navController: NavController?){
    @Composable
    operator fun invoke(){
        MessageFeedbackScreen(viewModel, navController)
    }
}
