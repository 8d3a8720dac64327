package ua.com.wl.dlp.data.db.entities.embedded.booking

/**
 * Where a booking stands, as the list and the booking screen show it.
 */
enum class BookingStatus {
    OPENED,
    CONFIRMED,
    REJECTED,
    REJECTED_BY_CONSUMER
}
