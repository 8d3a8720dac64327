package ua.com.wl.dlp.data.db.entities.embedded.orders.order

import androidx.room.ColumnInfo

/**
 * The shop an order was made in, stored in the order row under the "shop_" prefix.
 */
data class OrderShop(
    @ColumnInfo(name = "id")
    val id: Long?,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "image_url")
    val imageUrl: String?
)
