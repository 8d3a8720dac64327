/*
 * Counts characters left: a limit of 500 with 120 typed gives 380, and longer text gives a
 * negative number.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

internal class ThreadScreenRemainingCount(
    private val maxMessageLength: Int,
    private val message: String
) : () -> Int {

    override fun invoke(): Int = maxMessageLength - message.length

}
