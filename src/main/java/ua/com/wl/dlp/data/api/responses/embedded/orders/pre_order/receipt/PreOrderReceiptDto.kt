/*
 * One line of a pre-order receipt: the product named as text, a float quantity with its measure
 * unit, and its price and discount price as text.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt

import com.google.gson.annotations.SerializedName

data class PreOrderReceiptDto(
    @SerializedName("product")
    val product: String? = null,
    @SerializedName("quantity")
    val quantity: Float? = null,
    @SerializedName("measure_unit")
    val measureUnit: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("discount_price")
    val discountPrice: String? = null,
)
