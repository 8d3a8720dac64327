/*
 * An order's rating: the value is a required Int, while the rating time and comment may be absent.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName

data class OrderRateDto(
    @SerializedName("value")
    val value: Int,
    @SerializedName("evaluated_at")
    val evaluatedAt: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
)
