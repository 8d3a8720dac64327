package ua.com.wl.dlp.data.api.responses.embedded.thread

import com.google.gson.annotations.SerializedName

/**
 * Models part of API response containing details about a shop's city.
 */
data class ThreadCity(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("timezone") val timezone: String?
)
