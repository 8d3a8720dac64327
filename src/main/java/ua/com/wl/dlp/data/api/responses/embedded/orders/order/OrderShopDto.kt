/*
 * The shop of an order. The thumb_logo key is read into imageUrl, which toOrder and toPagedOrder
 * pass to OrderShop.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName

data class OrderShopDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("thumb_logo")
    val imageUrl: String? = null,
)
