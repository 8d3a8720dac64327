/*
 * Reacts to the current UI state's side effect while a message is sent. A sending state raises the
 * isSending flag, and a sent state clears it; a failed send also shows a short toast with the
 * error text. States that are not side-effect states, a null side state, and any other side-state
 * type leave everything unchanged.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ua.com.wl.dlp.utils.getErrorMessage
import ua.com.wl.presentation.screens.UiState

internal class SendStateEffect(
    private val uiState: State<UiState<*>?>,
    private val context: Context,
    private val isSending: MutableState<Boolean>
) {

    suspend operator fun invoke() {
        (uiState.value as? UiState.SideEffectState<*, *>)?.sideState
            ?.let { sideEffectState ->
                when (sideEffectState) {
                    is MessageSendUiState.MessageSending -> {
                        isSending.value = true
                    }
                    is MessageSendUiState.MessageSent -> {
                        // Both outcomes clear the flag; only a failure adds the toast.
                        if (sideEffectState.isSuccess) {
                            isSending.value = false
                        } else {
                            isSending.value = false
                            Toast.makeText(
                                context,
                                getErrorMessage(context, sideEffectState.throwable),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
    }
}
