/*
 * An order receipt: the total and discount as text, the product and trade item lists, and the
 * redeemed points. toOrder copies each of these onto the stored order field by field.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName

data class OrderReceiptDto(
    @SerializedName("total_price")
    val totalPrice: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("products")
    val products: List<OrderProductItemDto>? = null,
    @SerializedName("trade_items")
    val tradeItems: List<OrderTradeItemDto>? = null,
    @SerializedName("points_redeemed")
    val pointsRedeemed: Long? = null,
)
