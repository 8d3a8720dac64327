package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

import androidx.room.ColumnInfo

/**
 * How soon an order of one way of receiving is ready (minutes) and how many days ahead it can be
 * placed.
 */
data class ShopPreOrderDeliveryOption(
    @ColumnInfo(name = "expected_readiness")
    val expectedReadiness: Int?,
    @ColumnInfo(name = "days_ahead")
    val daysAhead: Int?
)
