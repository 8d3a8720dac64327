package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/**
 * What a consumer must reach to get a rank, each criterion with the consumer's progress.
 */
data class RankSelectionCriteriaDto(
    @SerializedName("days_registered")
    val daysRegistered: RankCriterionDto<Double>? = null,
    @SerializedName("accumulated_bonuses_amount")
    val accumulatedBonusesAmount: RankCriterionDto<Double>? = null,
    @SerializedName("payments_in_money_amount")
    val paymentsInMoneyAmount: RankCriterionDto<String>? = null,
    @SerializedName("payments_in_bonuses_amount")
    val paymentsInBonusesAmount: RankCriterionDto<Double>? = null,
    @SerializedName("payment_count")
    val paymentCount: RankCriterionDto<Double>? = null,
    @SerializedName("order_comment_count")
    val orderCommentCount: RankCriterionDto<Double>? = null,
    @SerializedName("referral_count")
    val referralCount: RankCriterionDto<Double>? = null,
    @SerializedName("accumulated_cash_back_amount")
    val accumulatedCashBackAmount: RankCriterionDto<Double>? = null,
    @SerializedName("profile_data_filled")
    val profileDataFilled: RankCriterionDto<Boolean>? = null,
)
