package ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.product

/**
 * A product line of an order's receipt; stored in the order row as JSON.
 */
data class OrderProductItem(
    val name: String?,
    val quantity: Float?,
    val price: String?
)
