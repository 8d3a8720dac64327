/*
 * Models the business profile JSON that Gson deserializes: contact details, links, the nested
 * BusinessInfoPermissions flags, reward settings and display data, each field tied to its wire key
 * by @SerializedName.
 */
package ua.com.wl.dlp.data.api.responses.consumer.info

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.info.BirthdayReward
import ua.com.wl.dlp.data.api.responses.embedded.info.ReferralSystemRewards

/**
 * Only id is non-null; Gson fills fields by reflection without this constructor, so a payload
 * lacking "id" yields 0. Some names differ from their keys, e.g. homePageUrl reads "home_page" and
 * applicationLink reads "app_link".
 */
data class BusinessInfoResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("home_page")
    val homePageUrl: String?,
    @SerializedName("feedback_email")
    val feedbackEmail: String?,
    @SerializedName("app_link")
    val applicationLink: String?,
    @SerializedName("permission")
    val permission: BusinessInfoPermissions?,
    @SerializedName("code_type")
    val codeType: String?,
    @SerializedName("rate_available_period")
    val rateAvailablePeriod: Int?,
    @SerializedName("birthday_reward")
    val birthdayReward: BirthdayReward?,
    @SerializedName("referral_system_rewards")
    val referralSystemRewards: ReferralSystemRewards?,
    @SerializedName("privacy_policy_link")
    val privacyPolicyLink: String?,
    @SerializedName("privacy_policy_version")
    val privacyPolicyVersion: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("name")
    val name: String?
)
