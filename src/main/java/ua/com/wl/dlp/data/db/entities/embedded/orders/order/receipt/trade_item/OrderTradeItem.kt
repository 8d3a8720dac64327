package ua.com.wl.dlp.data.db.entities.embedded.orders.order.receipt.trade_item

/**
 * A trade item line of an order's receipt; stored in the order row as JSON.
 */
data class OrderTradeItem(
    val name: String?,
    val quantity: Float?,
    val price: String?,
    val discountPrice: String?,
    val bonuses: String? = null,
)
