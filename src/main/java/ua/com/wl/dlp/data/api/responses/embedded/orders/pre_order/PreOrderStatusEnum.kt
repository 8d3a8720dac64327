/*
 * Gson reads the server's pre-order status string into one of six constants: new, processed,
 * confirmed, in delivery, closed or rejected.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order

import com.google.gson.annotations.SerializedName

enum class PreOrderStatusEnum {
    @SerializedName("new")
    NEW,
    @SerializedName("processed")
    PROCESSED,
    @SerializedName("confirmed")
    CONFIRMED,
    @SerializedName("in_delivery")
    IN_DELIVERY,
    @SerializedName("closed")
    CLOSED,
    @SerializedName("rejected")
    REJECTED
}
