package ua.com.wl.dlp.data.db.entities.embedded.shop

import androidx.room.ColumnInfo

/**
 * What the user filled in for a booking in this shop, kept under the "booking_param_" prefix.
 */
data class BookingParams(
    @ColumnInfo(name = "date")
    val date: String?,
    @ColumnInfo(name = "time_from")
    val timeFrom: String?,
    @ColumnInfo(name = "time_to")
    val timeTo: String?,
    @ColumnInfo(name = "reserve_one_table")
    val reserveOneTable: Boolean?,
    @ColumnInfo(name = "guests_count")
    val guestsCount: String?,
    @ColumnInfo(name = "child_guests_count")
    val childGuestsCount: String?,
    @ColumnInfo(name = "pre_order_flag")
    val preOrderFlag: Boolean?,
    @ColumnInfo(name = "smoking_place_flag")
    val smokingPlaceFlag: Boolean?,
    @ColumnInfo(name = "comment")
    val comment: String?
)
