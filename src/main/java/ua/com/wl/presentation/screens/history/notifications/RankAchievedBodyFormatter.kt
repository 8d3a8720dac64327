/*
 * Fills the rank achieved body string with the first argument; an empty list throws
 * IndexOutOfBoundsException.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class RankAchievedBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_RANK_ACHIEVED, locArgs[0])
}
