/*
 * Fills the birthday cash-back reward string with the first three arguments in list order; a list
 * shorter than three throws IndexOutOfBoundsException.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class BirthdayCashBackRewardBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(
            R.string.BODY_BIRTHDAY_CASH_BACK_REWARD, locArgs[0], locArgs[1], locArgs[2]
        )
}
