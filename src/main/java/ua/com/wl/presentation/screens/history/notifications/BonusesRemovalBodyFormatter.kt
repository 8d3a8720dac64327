/*
 * Fills the bonuses removal message with the first argument; an empty list throws
 * IndexOutOfBoundsException.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class BonusesRemovalBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_BONUSES_REMOVAL, locArgs[0])
}
