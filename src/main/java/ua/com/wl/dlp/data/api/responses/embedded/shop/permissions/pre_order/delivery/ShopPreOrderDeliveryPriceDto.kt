package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.delivery

import com.google.gson.annotations.SerializedName

/**
 * The delivery price from a distance on.
 */
data class ShopPreOrderDeliveryPriceDto(
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("price_delta")
    val priceDelta: String? = null,
    @SerializedName("distance")
    val distance: Int? = null,
)
