/*
 * Gson reads a weekday name from the server into a constant, Monday through Sunday, matching the
 * exact lowercase string in each annotation.
 */
package ua.com.wl.dlp.data.api.responses.embedded.recap

import com.google.gson.annotations.SerializedName

enum class MostVisitedWeekday {
    @SerializedName("monday")
    MONDAY,
    @SerializedName("tuesday")
    TUESDAY,
    @SerializedName("wednesday")
    WEDNESDAY,
    @SerializedName("thursday")
    THURSDAY,
    @SerializedName("friday")
    FRIDAY,
    @SerializedName("saturday")
    SATURDAY,
    @SerializedName("sunday")
    SUNDAY
}
