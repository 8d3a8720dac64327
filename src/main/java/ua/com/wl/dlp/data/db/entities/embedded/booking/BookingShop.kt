package ua.com.wl.dlp.data.db.entities.embedded.booking

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * The shop of a booking, stored in the booking row under the "shop_" prefix.
 */
data class BookingShop(
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @Embedded(prefix = "city_")
    val city: BookingCity?,
    @Embedded(prefix = "chain_")
    val chain: BookingChain?,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "mall_name")
    val mallName: String?,
    @ColumnInfo(name = "image")
    val image: String? = null
)
