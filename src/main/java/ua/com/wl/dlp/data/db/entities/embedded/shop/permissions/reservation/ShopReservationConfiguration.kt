package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation

import androidx.room.ColumnInfo

/**
 * The limits of a table booking in a shop.
 */
data class ShopReservationConfiguration(
    @ColumnInfo(name = "min_guests_count")
    val minGuestsCount: Int?,
    @ColumnInfo(name = "max_guests_count")
    val maxGuestsCount: Int?,
    @ColumnInfo(name = "min_reservation_time")
    val minReservationTime: Int?,
    @ColumnInfo(name = "fully_reserved")
    val fullyReserved: Boolean?
)
