/*
 * Fills the MESSAGE_THREAD_WAS_CLOSED_V1 string with the first argument; an empty list throws
 * IndexOutOfBoundsException when indexed.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class ThreadWasClosedBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_THREAD_WAS_CLOSED_V1, locArgs[0])
}
