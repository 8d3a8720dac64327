/*
 * Forwards each invocation to the stored dismiss callback, adding no logic.
 */
package ua.com.wl.presentation.screens.feedback.message_feedback

class DismissRequestAction(private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }

}
