/*
 * Fills the birthday bonus reward string with the first argument, so the list needs at least one
 * item.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class BirthdayBonusRewardBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.BODY_BIRTHDAY_BONUS_REWARD, locArgs[0])
}
