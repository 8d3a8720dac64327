/*
 * A shop's pre-order options for each delivery type, each held as a ShopDeliveryOptionDto. The
 * delivery and takeaway keys are read into inDelivery and inTakeaway.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPreOrderDeliveryOptionsDto(
    @SerializedName("in_place")
    val inPlace: ShopDeliveryOptionDto? = null,
    @SerializedName("delivery")
    val inDelivery: ShopDeliveryOptionDto? = null,
    @SerializedName("takeaway")
    val inTakeaway: ShopDeliveryOptionDto? = null,
)
