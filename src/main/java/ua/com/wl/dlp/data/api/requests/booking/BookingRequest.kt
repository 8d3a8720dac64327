package ua.com.wl.dlp.data.api.requests.booking

import com.google.gson.annotations.SerializedName

/**
 * Books a table in a shop.
 */
data class BookingRequest(
    @SerializedName("shop")
    val shopId: Long,
    @SerializedName("date")
    val date: String,
    @SerializedName("time_from")
    val timeFrom: String? = null,
    @SerializedName("time_to")
    val timeTo: String? = null,
    @SerializedName("guests_count")
    val guestsCount: Int? = null,
    @SerializedName("child_guests_count")
    val childGuestsCount: Int? = null,
    @SerializedName("reserve_one_table")
    val reserveOneTable: Boolean? = null,
    @SerializedName("pre_order")
    val preOrder: Boolean? = null,
    @SerializedName("smoking_place")
    val smokingPlace: Boolean? = null,
    @SerializedName("comment")
    val comment: String? = null,
)
