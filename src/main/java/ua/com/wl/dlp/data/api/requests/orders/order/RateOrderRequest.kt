package ua.com.wl.dlp.data.api.requests.orders.order

import com.google.gson.annotations.SerializedName

/**
 * A rating of an order.
 */
data class RateOrderRequest(
    @SerializedName("value")
    val rating: Int,
    @SerializedName("comment")
    val comment: String? = null,
)
