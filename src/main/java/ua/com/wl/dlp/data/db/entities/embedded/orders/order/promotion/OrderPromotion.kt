package ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion

import ua.com.wl.dlp.data.db.entities.embedded.promotion.PromotionType

/**
 * A promotion applied to an order; stored in the order row as JSON.
 */
data class OrderPromotion(
    val id: Long,
    val name: String?,
    val type: PromotionType?,
    val discount: String?,
    val dateEnd: String? = null,
)
