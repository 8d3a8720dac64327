package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * Whether pre-orders are taken on a calendar day, and the schedule code (0..8) that applies to it.
 */
data class DataOrderingDay(
    val isAvailable: Boolean,
    val day: Int
)
