package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

/**
 * This wraps a version string as given. No format is checked here.
 */
class ShopFeatureVersion(
    val version: String,
)
