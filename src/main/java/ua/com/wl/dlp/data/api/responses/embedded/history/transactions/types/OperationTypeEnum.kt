package ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types

import com.google.gson.annotations.SerializedName

/**
 * Why the balance changed.
 */
enum class OperationTypeEnum {
    @SerializedName("purchase")
    PURCHASE,
    @SerializedName("refund")
    REFUND,
    @SerializedName("donation")
    DONATION,
    @SerializedName("rank_reward")
    RANK_REWARD,
    @SerializedName("referral_reward")
    REFERRAL_REWARD,
    @SerializedName("birthday_reward")
    BIRTHDAY_REWARD,
    @SerializedName("provide_personal_first_name")
    PROVIDE_PERSONAL_FIRST_NAME,
    @SerializedName("provide_personal_family_name")
    PROVIDE_PERSONAL_FAMILY_NAME,
    @SerializedName("provide_personal_email")
    PROVIDE_PERSONAL_EMAIL,
    @SerializedName("provide_personal_birth_date")
    PROVIDE_PERSONAL_BIRTH_DATE,
    @SerializedName("provide_personal_gender")
    PROVIDE_PERSONAL_GENDER
}
