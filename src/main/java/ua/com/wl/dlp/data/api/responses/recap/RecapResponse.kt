package ua.com.wl.dlp.data.api.responses.recap

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.recap.MostVisitedWeekday

/**
 * The consumer's year in numbers.
 */
data class RecapResponse(
    @SerializedName("purchases")
    val purchases: Int? = null,
    @SerializedName("accumulated")
    val accumulated: String? = null,
    @SerializedName("saved")
    val saved: String? = null,
    @SerializedName("friends_invited")
    val friendsInvited: Int? = null,
    @SerializedName("favorite_weekday")
    val favoriteWeekday: MostVisitedWeekday? = null,
    @SerializedName("favorite_time")
    val favoriteTime: String? = null,
    @SerializedName("top_percent")
    val topPercent: Int? = null,
)
