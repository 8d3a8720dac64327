package ua.com.wl.dlp.data.db.entities.shop.extensions

/**
 * Which day an ordering date falls on, counted from today.
 */
enum class Day {
    TODAY, TOMORROW, DAY_AFTER_TOMORROW, OTHER
}
