package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

/**
 * The delivery price from [distance] on; stored in the shop row as JSON.
 */
data class ShopPreOrderDeliveryPrice(
    val price: String?,
    val priceDelta: String?,
    val distance: Int? = null
)
