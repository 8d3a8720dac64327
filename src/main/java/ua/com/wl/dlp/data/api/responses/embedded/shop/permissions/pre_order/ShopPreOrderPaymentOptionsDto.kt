/*
 * A shop's payment options for each delivery type, held as ShopPaymentOptionDto. The keys map as
 * in the delivery options: delivery to inDelivery and takeaway to inTakeaway.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPreOrderPaymentOptionsDto(
    @SerializedName("in_place")
    val inPlace: ShopPaymentOptionDto? = null,
    @SerializedName("delivery")
    val inDelivery: ShopPaymentOptionDto? = null,
    @SerializedName("takeaway")
    val inTakeaway: ShopPaymentOptionDto? = null,
)
