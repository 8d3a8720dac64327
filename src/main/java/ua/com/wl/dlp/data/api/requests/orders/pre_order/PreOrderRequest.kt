/*
 * Describes a pre-order body: the shop id, its date string, an optional comment and params, and a
 * non-null list of PreOrderItem lines.
 */
package ua.com.wl.dlp.data.api.requests.orders.pre_order

import com.google.gson.annotations.SerializedName

/**
 * A pre-order in a shop for a date and time, with its items.
 */
data class PreOrderRequest(
    @SerializedName("shop")
    val shopId: Long,
    @SerializedName("shop_date")
    val shopDate: String,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("params")
    val params: PreOrderParams?,
    @SerializedName("items")
    val items: List<PreOrderItem>,
) {
    class Builder {
        var shopId: Long = -1L
        var shopDate: String = ""
        var comment: String? = null
        var params: PreOrderParams? = null
        /**
         * Declared as a val, so items are appended to this list rather than the list being
         * replaced.
         */
        val items: MutableList<PreOrderItem> = mutableListOf()
    }
}
