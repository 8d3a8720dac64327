/*
 * Holds the referral code and reward string returned for an invite; either field is null when
 * absent.
 */
package ua.com.wl.dlp.data.api.responses.consumer.referral

import com.google.gson.annotations.SerializedName

data class InviteResponse(
    @SerializedName("referral_code")
    val referralCode: String? = null,
    @SerializedName("reward")
    val reward: String? = null,
)
