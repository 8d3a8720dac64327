package ua.com.wl.dlp.data.api.responses.embedded.shop.simple

import com.google.gson.annotations.SerializedName

/**
 * A shop as other objects mention it.
 */
data class SimpleShopDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumb_logo")
    val imageUrl: String? = null,
    @SerializedName("address")
    val address: String? = null,
)
