/*
 * Fills the cash-back-with-change message with five arguments in list order; a list under five
 * items throws IndexOutOfBoundsException, and items past the fifth are ignored.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class CashBackWithChangeBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(
            R.string.MESSAGE_CASH_BACK_WITH_CHANGE_ARGS,
            locArgs[0],
            locArgs[1],
            locArgs[2],
            locArgs[3],
            locArgs[4],
        )
}
