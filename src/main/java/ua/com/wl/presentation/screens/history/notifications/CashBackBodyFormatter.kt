/*
 * Fills the cash-back message with three arguments in list order; applyIfArgsCount(3, ...) keeps
 * shorter lists from reaching locArgs[2] and throwing.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class CashBackBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(
            R.string.MESSAGE_CASH_BACK_ARGS,
            locArgs[0],
            locArgs[1],
            locArgs[2]
        )
}
