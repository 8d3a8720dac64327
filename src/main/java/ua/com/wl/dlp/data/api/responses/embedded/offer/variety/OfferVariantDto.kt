package ua.com.wl.dlp.data.api.responses.embedded.offer.variety

import com.google.gson.annotations.SerializedName

/**
 * One priced variant of an offer.
 */
data class OfferVariantDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("old_price")
    val oldPrice: String? = null,
    @SerializedName("discount_price")
    val discountPrice: String? = null,
    @SerializedName("weight")
    val weight: String? = null,
    @SerializedName("measure_unit")
    val measureUnit: String? = null,
)
