/*
 * Wraps a send callback as a function object that only forwards to it.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

internal class ThreadScreenSendAction(private val messageSend: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = messageSend()
}
