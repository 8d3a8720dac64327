/*
 * The referral program's rewards, each nullable text: the leader's first reward, the leader's
 * regular reward and the invited referral's reward.
 */
package ua.com.wl.dlp.data.api.responses.embedded.info

import com.google.gson.annotations.SerializedName

data class ReferralSystemRewards(
    @SerializedName("leader_first_reward")
    val leaderFirstReward: String? = null,
    @SerializedName("leader_regular_reward")
    val leaderRegularReward: String? = null,
    @SerializedName("referral_reward")
    val referralReward: String? = null,
)
