package ua.com.wl.dlp.data.api.responses.shop.city

import com.google.gson.annotations.SerializedName

/**
 * A city with shops.
 */
data class CityResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
)
