package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

/**
 * How soon and how many days ahead an order of one delivery type can be made.
 */
data class ShopDeliveryOptionDto(
    @SerializedName("expected_readiness")
    val expectedReadiness: Int? = null,
    @SerializedName("days_ahead")
    val daysAhead: Int? = null,
)
