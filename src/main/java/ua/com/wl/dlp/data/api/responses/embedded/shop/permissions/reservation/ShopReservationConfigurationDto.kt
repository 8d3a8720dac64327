/*
 * A shop's booking limits: the smallest and largest party size, the minimum reservation time, and
 * whether the shop is fully booked. Each may be null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.reservation

import com.google.gson.annotations.SerializedName

data class ShopReservationConfigurationDto(
    @SerializedName("min_guests_count")
    val minGuestsCount: Int? = null,
    @SerializedName("max_guests_count")
    val maxGuestsCount: Int? = null,
    @SerializedName("min_reservation_time")
    val minReservationTime: Int? = null,
    @SerializedName("fully_reserved")
    val fullyReserved: Boolean? = null,
)
