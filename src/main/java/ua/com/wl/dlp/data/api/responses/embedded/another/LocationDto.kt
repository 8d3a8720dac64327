/*
 * Coordinates arrive as strings under "lat" and "lng", and either may be null.
 */
package ua.com.wl.dlp.data.api.responses.embedded.another

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("lat")
    val latitude: String? = null,
    @SerializedName("lng")
    val longitude: String? = null,
)
