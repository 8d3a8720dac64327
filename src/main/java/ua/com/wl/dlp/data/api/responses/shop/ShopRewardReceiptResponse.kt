package ua.com.wl.dlp.data.api.responses.shop

import com.google.gson.annotations.SerializedName

/**
 * Cash back for a receipt amount range.
 */
data class ShopRewardReceiptResponse(
    @SerializedName("amount_from")
    val amountFrom: String? = null,
    @SerializedName("amount_to")
    val amountTo: String? = null,
    @SerializedName("percent")
    val percent: String? = null,
)
