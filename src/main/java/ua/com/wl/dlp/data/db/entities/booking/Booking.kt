/*
 * Room entity of the bookings table. The shop and its city and chain are flattened into the same
 * row under the prefixes shop_, shop_city_ and shop_chain_. position is a body property, so
 * besides copy() it is also left out of equals and hashCode. status is computed from the flags on
 * each read.
 */
package ua.com.wl.dlp.data.db.entities.booking

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingShop
import ua.com.wl.dlp.data.db.entities.embedded.booking.BookingStatus

/**
 * A table booking of the consumer.
 */
@Entity(tableName = Booking.TABLE_NAME)
data class Booking(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "code")
    val code: String?,
    @ColumnInfo(name = "date")
    val date: String?,
    @ColumnInfo(name = "time")
    val time: String?,
    @ColumnInfo(name = "guests_count")
    val guestsCount: Int?,
    @ColumnInfo(name = "confirmed")
    val confirmed: Boolean?,
    @ColumnInfo(name = "duration")
    val duration: Int?,
    @ColumnInfo(name = "table_number")
    val tableNumber: String?,
    @ColumnInfo(name = "cancelled")
    val cancelled: Boolean?,
    @ColumnInfo(name = "arrived")
    val arrived: Boolean?,
    @ColumnInfo(name = "comment")
    val comment: String?,
    @Embedded(prefix = "shop_")
    val shop: BookingShop,
) {
    /** The place in the server's list; copy() leaves it out. */
    @ColumnInfo(name = "position")
    var position: Int = 0

    /**
     * Cancelled wins over confirmed; a booking that is neither is still open.
     */
    val status: BookingStatus
        get() = when {
            // A null flag counts as false: cancelled and confirmed both true gives REJECTED, and
            // both null gives OPENED; REJECTED_BY_CONSUMER never comes from here.
            cancelled == true -> BookingStatus.REJECTED
            confirmed == true -> BookingStatus.CONFIRMED
            else -> BookingStatus.OPENED
        }

    companion object {
        const val TABLE_NAME = "bookings"
    }
}
