/*
 * Reacts to the submission result in uiState: success opens the feedback-sent dialog through the
 * shared flag, failure shows a long toast with the state's error message, and any other state,
 * including null, does nothing.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import ua.com.wl.presentation.screens.UiState

internal class MessageFeedbackEffect(private val context: Context, private val uiState: State<UiState<*>?>, private val showFeedbackSentDialog: MutableState<Boolean>){
    operator fun invoke(){
         when (val value = uiState.value) {
            is UiState.Success -> showFeedbackSentDialog.value = true
            is UiState.Failure -> Toast.makeText(
                context,
                value.getErrorMessage(context),
                Toast.LENGTH_LONG
            )
                .show()
            else -> {}
        }
    }
}
