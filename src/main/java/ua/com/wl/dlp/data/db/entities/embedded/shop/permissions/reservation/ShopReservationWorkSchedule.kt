/*
 * Holds one weekday's reservation time window, with times kept as plain strings.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.reservation

data class ShopReservationWorkSchedule(
    val timeFrom: String,
    val timeUntil: String,
    val weekDay: Int,
)
