/*
 * Gson reads how a pre-order reaches the consumer into one of three constants: in place, takeaway
 * or delivery.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment

import com.google.gson.annotations.SerializedName

enum class PreOrderDeliveryTypeEnum {
    @SerializedName("in_place")
    IN_PLACE,
    @SerializedName("takeaway")
    TAKEAWAY,
    @SerializedName("delivery")
    DELIVERY
}
