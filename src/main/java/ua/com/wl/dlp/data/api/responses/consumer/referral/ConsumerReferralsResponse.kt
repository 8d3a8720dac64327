package ua.com.wl.dlp.data.api.responses.consumer.referral

import com.google.gson.annotations.SerializedName

/**
 * A consumer who came by this consumer's invitation.
 */
data class ConsumerReferralsResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("mobile_phone")
    val phone: String? = null,
    @SerializedName("registered_at")
    val registeredAt: String? = null,
    @SerializedName("reward")
    val reward: String? = null,
)
