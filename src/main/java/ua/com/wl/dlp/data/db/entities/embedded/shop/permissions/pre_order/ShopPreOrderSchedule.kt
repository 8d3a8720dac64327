/*
 * One weekday's pre-order time window; Gson reads week_day, time_from and time_to, the last into
 * timeUntil.
 */
package ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order

import com.google.gson.annotations.SerializedName

data class ShopPreOrderSchedule(
    @SerializedName("week_day")
    val weekDay: Int,
    @SerializedName("time_from")
    val timeFrom: String,
    @SerializedName("time_to")
    val timeUntil: String,
)
