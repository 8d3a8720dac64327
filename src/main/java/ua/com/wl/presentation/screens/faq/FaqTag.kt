package ua.com.wl.presentation.screens.faq

import com.google.gson.annotations.SerializedName

/** What a FAQ entry is about; the screen shows a tagged entry only where its feature is on. */
enum class FaqTag {
    @SerializedName("cashback") CASHBACK,
    @SerializedName("get_cashback") GET_CASHBACK,
    @SerializedName("bonuses") BONUSES,
    @SerializedName("use_bonuses") USE_BONUSES,
    @SerializedName("rate_purchase") RATE_PURCHASE,
    @SerializedName("referral_url") REFERRAL_URL,
    @SerializedName("referral_url_with_reward") REFERRAL_URL_WITH_REWARD,
    @SerializedName("referral_code") REFERRAL_CODE,
    @SerializedName("referral_code_with_reward") REFERRAL_CODE_WITH_REWARD,
    @SerializedName("coupon") COUPON,
    @SerializedName("table_reservation") TABLE_RESERVATION,
    @SerializedName("charity") CHARITY,
    @SerializedName("rank") RANK,
    @SerializedName("raise_rank") RAISE_RANK,
}

/** The entries of raw/faq. */
data class FaqList(
    @SerializedName("faq")
    val faqList: List<FaqItem>
)
