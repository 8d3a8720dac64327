package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/**
 * What a consumer must reach to get a rank.
 */
data class RankSelectionCriteriaDto(
    @SerializedName("days_registered")
    val daysRegistered: Int? = null,
    @SerializedName("accumulated_bonuses_amount")
    val accumulatedBonusesAmount: String? = null,
    @SerializedName("payments_in_money_amount")
    val paymentsInMoneyAmount: String? = null,
    @SerializedName("payments_in_bonuses_amount")
    val paymentsInBonusesAmount: String? = null,
    @SerializedName("payment_count")
    val paymentCount: Int? = null,
    @SerializedName("order_comment_count")
    val orderCommentCount: Int? = null,
    @SerializedName("referral_count")
    val referralCount: Int? = null,
    @SerializedName("accumulated_cash_back_amount")
    val accumulatedCashBackAmount: String? = null,
    @SerializedName("profile_data_filled")
    val profileDataFilled: Boolean? = null,
)
