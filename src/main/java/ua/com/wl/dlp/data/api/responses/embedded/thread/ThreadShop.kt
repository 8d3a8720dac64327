package ua.com.wl.dlp.data.api.responses.embedded.thread

import com.google.gson.annotations.SerializedName

/**
 * Models part of API response containing details about a shop.
 */
data class ThreadShop(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("thumb_logo") val thumbLogo: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: ThreadCity
)
