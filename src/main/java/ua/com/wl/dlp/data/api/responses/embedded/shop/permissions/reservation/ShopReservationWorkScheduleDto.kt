/*
 * One weekday's reservation hours, read by Gson; the JSON key time_to fills timeUntil, and times
 * stay strings.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.reservation

import com.google.gson.annotations.SerializedName

data class ShopReservationWorkScheduleDto(
    @SerializedName("time_from") val timeFrom: String,
    @SerializedName("time_to") val timeUntil: String,
    @SerializedName("week_day") val weekDay: Int
)
