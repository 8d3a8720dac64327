/*
 * A trade item line of an order receipt, with a discount price and bonuses beside the price.
 * toOrder copies all five fields into OrderTradeItem in this order.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName

data class OrderTradeItemDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("quantity")
    val quantity: Float? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("discount_price")
    val discountPrice: String? = null,
    @SerializedName("bonuses")
    val bonuses: String? = null,
)
