/*
 * Fills the birthday rewards notification string with three arguments in list order; items past
 * the third are ignored and missing ones throw.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class BirthdayRewardsNotificationBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(
            R.string.BODY_BIRTHDAY_REWARDS_NOTIFICATION, locArgs[0], locArgs[1], locArgs[2]
        )
}
