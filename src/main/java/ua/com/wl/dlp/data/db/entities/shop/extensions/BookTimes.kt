package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * The reservation time slots of a day: all of them, those still ahead of now, and the booked one.
 */
data class BookTimes(
    val selectedAt: Int,
    val selectedTime: String?,
    val options: List<String>,
    val optionsFuture: List<String>
)
