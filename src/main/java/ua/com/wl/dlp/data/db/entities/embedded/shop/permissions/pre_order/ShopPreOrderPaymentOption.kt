package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

import androidx.room.ColumnInfo

/**
 * The ways of payment allowed for one way of receiving an order.
 */
data class ShopPreOrderPaymentOption(
    @ColumnInfo(name = "by_cash")
    val byCash: Boolean?,
    @ColumnInfo(name = "by_card")
    val byCard: Boolean?,
    @ColumnInfo(name = "online")
    val online: Boolean?
)
