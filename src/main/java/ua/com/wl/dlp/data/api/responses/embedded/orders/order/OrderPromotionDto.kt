/*
 * A promotion applied to an order. Unlike the offer's promotion, Gson reads its type straight into
 * PromotionType, while the discount and end date stay strings.
 */
package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType

data class OrderPromotionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: PromotionType? = null,
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("date_end")
    val dateEnd: String? = null,
)
