package ua.com.wl.dlp.data.api.responses.embedded.orders.order

import com.google.gson.annotations.SerializedName

data class OrderPromotionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
)
