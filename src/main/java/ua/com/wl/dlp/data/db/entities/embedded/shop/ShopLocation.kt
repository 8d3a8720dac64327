package ua.com.wl.dlp.data.db.entities.embedded.shop

import androidx.room.ColumnInfo

/**
 * Coordinates as the server sends them (text), stored under the "location_" prefix.
 */
data class ShopLocation(
    @ColumnInfo(name = "lat")
    val lat: String?,
    @ColumnInfo(name = "lng")
    val lng: String?
)
