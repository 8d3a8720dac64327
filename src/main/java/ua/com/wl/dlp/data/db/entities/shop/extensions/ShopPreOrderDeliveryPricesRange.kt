package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * One row of a shop's delivery prices: what delivery costs between two bounds (the upper one open
 * on the last row).
 */
data class ShopPreOrderDeliveryPricesRange(
    val deliveryCost: String?,
    val priceFrom: String?,
    val priceTo: String?
)
