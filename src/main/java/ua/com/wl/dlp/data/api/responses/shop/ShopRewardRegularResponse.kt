package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * Bonuses for regular purchases.
 */
data class ShopRewardRegularResponse(
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("bonuses_amount")
    val bonusesAmount: String? = null,
)
