package ua.com.wl.dlp.data.api.responses.consumer.profile

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.api.responses.embedded.consumer.profiile.GenderEnum

/**
 * The consumer's profile.
 */
data class ProfileResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("consumer_number")
    val number: String? = null,
    @SerializedName("mobile_phone")
    val phone: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("birth_date")
    val birthDate: String? = null,
    @SerializedName("gender")
    val gender: GenderEnum? = null,
    @SerializedName("city")
    val cityId: Long? = null,
    @SerializedName("card_number")
    val cardNumber: String? = null,
    @SerializedName("money_balance")
    val moneyBalance: String? = null,
    @SerializedName("bonuses_balance")
    val bonusesBalance: String? = null,
    @SerializedName("referral_code")
    val referralCode: String? = null,
    @SerializedName("referral_url")
    val referralUrl: String? = null,
    @SerializedName("agreed_policy_version")
    val privacyPolicyVersion: String? = null,
    @SerializedName("unread_notifications_count")
    val unreadNotificationsCount: Int? = null,
    @SerializedName("rank")
    val rank: RankResponse? = null,
    @SerializedName("referrer")
    val referrer: String? = null,
    @SerializedName("qr_code_url")
    val qrCodeUri: String? = null,
    @SerializedName("operations")
    val operations: List<ProfileOperationResponse>? = null,
)
