package ua.com.wl.dlp.data.db.entities.embedded.shop

import androidx.room.ColumnInfo

/**
 * What the user filled in for a booking in this shop, kept under the "booking_param_" prefix.
 */
data class BookingParams(
    @ColumnInfo(name = "date")
    val date: String? = null,
    @ColumnInfo(name = "time_from")
    val timeFrom: String? = null,
    @ColumnInfo(name = "time_to")
    val timeTo: String? = null,
    @ColumnInfo(name = "reserve_one_table")
    val reserveOneTable: Boolean? = null,
    @ColumnInfo(name = "guests_count")
    val guestsCount: String? = null,
    @ColumnInfo(name = "child_guests_count")
    val childGuestsCount: String? = null,
    @ColumnInfo(name = "pre_order_flag")
    val preOrderFlag: Boolean? = null,
    @ColumnInfo(name = "smoking_place_flag")
    val smokingPlaceFlag: Boolean? = null,
    @ColumnInfo(name = "comment")
    val comment: String? = null
)
