/*
 * Returns true for null or nonzero referralsLvl, else whether either reward text is non-blank.
 */
package ua.com.wl.dlp.data.store.proto

fun BusinessInfoPrefs?.hasRefsysLeaderCashBackReward(): Boolean =
    if (this == null || referralsLvl != 0) true else !(refsysLeaderFirstCashBackRewardReferral.isBlank() && refsysLeaderRegularCashBackRewardReferral.isBlank())
