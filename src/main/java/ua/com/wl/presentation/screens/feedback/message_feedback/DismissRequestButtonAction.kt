/*
 * Function object for a button click that passes each call straight to the stored dismiss
 * callback.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

class DismissRequestButtonAction(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }

}
