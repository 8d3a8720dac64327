/*
 * Function object that forwards each invocation to the callback it wraps.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

internal class CloseDialogOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
