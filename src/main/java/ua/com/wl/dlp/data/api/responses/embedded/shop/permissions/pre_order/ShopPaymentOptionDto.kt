/*
 * Gson-mapped flags for whether cash, card and online payment are accepted, later copied into
 * ShopPreOrderPaymentOption.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPaymentOptionDto(
    @SerializedName("cash") val byCash: Boolean,
    @SerializedName("card") val byCard: Boolean,
    @SerializedName("online") val online: Boolean,
)
