package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

/**
 * One product of a pre-order and how much of it.
 */
data class PreOrderItem(
    @SerializedName("product")
    val productId: Long,
    @SerializedName("count")
    val count: Float,
) {
    class Builder {
        var productId: Long = -1L
        var count: Float = -1.0f
    }
}
