package ua.com.wl.dlp.data.db.entities.embedded.orders.order.promotion

/**
 * A promotion applied to an order; stored in the order row as JSON.
 */
data class OrderPromotion(
    val id: Long,
    val name: String?,
    val type: String?,
    val discount: String?
)
