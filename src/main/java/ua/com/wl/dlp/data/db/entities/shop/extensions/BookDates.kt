package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * The open reservation days: ISO dates and their labels at the same index, and the booked one.
 */
data class BookDates(
    val initialIndex: Int,
    val initialValue: String?,
    val isoDates: List<String>,
    val dates: List<String>
)
