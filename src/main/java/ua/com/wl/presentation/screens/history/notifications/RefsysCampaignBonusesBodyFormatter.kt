/*
 * Fills the MESSAGE_REFSYS_CAMPAIGN_BONUSES string with the first two arguments in list order;
 * fewer than two items throws IndexOutOfBoundsException.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class RefsysCampaignBonusesBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_REFSYS_CAMPAIGN_BONUSES, locArgs[0], locArgs[1])
}
