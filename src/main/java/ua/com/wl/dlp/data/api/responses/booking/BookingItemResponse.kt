package ua.com.wl.dlp.data.api.responses.booking

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.booking.BookingShopDto

/**
 * A booking in the list.
 */
data class BookingItemResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("confirmed")
    val confirmed: Boolean? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("table_number")
    val tableNumber: String? = null,
    @SerializedName("cancelled")
    val cancelled: Boolean? = null,
    @SerializedName("arrived")
    val arrived: Boolean? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("shop")
    val shop: BookingShopDto,
)
