package ua.com.wl.dlp.data.api.responses.embedded.another

import com.google.gson.annotations.SerializedName

/**
 * A period; either end may be open.
 */
data class DatesRangeDto(
    @SerializedName("date_from")
    val dateFrom: String? = null,
    @SerializedName("date_to")
    val dateTo: String? = null,
) {
    /** The period as one line, "from - to", an open end left out. */
    val text: String
        get() = listOfNotNull(dateFrom, dateTo).joinToString(" - ")
}
