package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions

/**
 * This wraps a version string as given, or null when the server sent none. No format is checked
 * here.
 */
class ShopFeatureVersion(
    val version: String?,
)
