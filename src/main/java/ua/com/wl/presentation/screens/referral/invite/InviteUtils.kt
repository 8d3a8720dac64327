/*
 * Picks the invite title text. When hasRefsysLeaderCashBackReward holds, isReferralUrl chooses
 * between two titles; otherwise REFERAL_TITLE is returned whatever the flag is.
 */
package ua.com.wl.presentation.screens.referral.invite

import android.content.Context
import io.uployal.brokenbro.R
import ua.com.wl.dlp.data.store.proto.BusinessInfoPrefs
import ua.com.wl.dlp.data.store.proto.hasRefsysLeaderCashBackReward

fun getInviteTitle(
    context: Context,
    businessInfo: BusinessInfoPrefs?,
    isReferralUrl: Boolean
) = if (businessInfo.hasRefsysLeaderCashBackReward()) {
    if (isReferralUrl) {
        context.getString(R.string.REFERAL_INFO_REWARDS_TITLE)
    } else {
        context.getString(R.string.REFERAL_TITLE_TEXT)
    }
} else {
    context.getString(R.string.REFERAL_TITLE)
}
