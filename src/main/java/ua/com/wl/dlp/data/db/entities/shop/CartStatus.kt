package ua.com.wl.dlp.data.db.entities.shop

/**
 * The cart of the current shop in short: how many items it holds and what they cost.
 */
data class CartStatus(
    val itemsCount: Int,
    val totalPrice: Float
)
