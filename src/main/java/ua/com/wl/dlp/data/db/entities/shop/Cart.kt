package ua.com.wl.dlp.data.db.entities.shop

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One offer in the cart of one shop: how many times it was added and, for a weighted offer, the
 * weight added in total.
 */
@Entity(tableName = Cart.TABLE_NAME, primaryKeys = ["shop_id", "offer_id"])
data class Cart(
    @ColumnInfo(name = "shop_id")
    val shopId: Long,
    @ColumnInfo(name = "offer_id")
    val offerId: Long,
    @ColumnInfo(name = "in_cart_quantity")
    val inCartQuantity: Int,
    @ColumnInfo(name = "in_cart_amount")
    val inCartAmount: Float
) {
    companion object {
        const val TABLE_NAME = "cart"
    }
}
