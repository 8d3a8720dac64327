/*
 * One weekday's pre-order time window, read by Gson, with both bounds left as unparsed strings.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPreOrderScheduleDto(
    @SerializedName("week_day") val weekDay: Int,
    @SerializedName("time_from") val timeFrom: String,
    @SerializedName("time_to") val timeUntil: String
)
