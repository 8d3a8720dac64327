package ua.com.wl.dlp.data.db.entities.embedded.orders.order.rate

import androidx.room.ColumnInfo

/**
 * The consumer's rating of an order, stored under the "rate_" prefix.
 */
data class OrderRate(
    @ColumnInfo(name = "value")
    val value: Int?,
    @ColumnInfo(name = "evaluated_at")
    val evaluatedAt: String?,
    @ColumnInfo(name = "comment")
    val comment: String?
)
