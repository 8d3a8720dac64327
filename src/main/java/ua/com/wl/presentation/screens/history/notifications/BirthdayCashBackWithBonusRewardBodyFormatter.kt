/*
 * Fills the birthday cash-back-with-bonus string with the first four arguments in list order; a
 * shorter list throws IndexOutOfBoundsException, which applyIfArgsCount(4, ...) prevents by
 * returning null first.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class BirthdayCashBackWithBonusRewardBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(
            R.string.BODY_BIRTHDAY_CASH_BACK_WITH_BONUS_REWARD,
            locArgs[0],
            locArgs[1],
            locArgs[2],
            locArgs[3],
        )
}
