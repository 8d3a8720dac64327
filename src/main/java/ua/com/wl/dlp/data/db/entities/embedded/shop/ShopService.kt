package ua.com.wl.dlp.data.db.entities.embedded.shop

/**
 * A service a shop offers (e.g. delivery or wifi); stored in the shop row as JSON.
 */
data class ShopService(
    val type: String?,
    val serviceCode: String?
)
