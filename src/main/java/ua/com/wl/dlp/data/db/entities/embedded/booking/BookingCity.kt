/*
 * A shop's city, stored in the booking row as shop_city_id, shop_city_name and shop_city_region.
 */
package ua.com.wl.dlp.data.db.entities.embedded.booking

import androidx.room.ColumnInfo

data class BookingCity(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "region")
    val region: String?
)
