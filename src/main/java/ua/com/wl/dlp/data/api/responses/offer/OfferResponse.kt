package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * One offer with its details.
 */
class OfferResponse(
    id: Long,
    name: String?,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("images")
    val images: List<String>? = null,
    @SerializedName("ingredients")
    val ingredients: String? = null,
    @SerializedName("shops")
    val shops: List<SimpleShopDto>? = null,
) : BaseOfferResponse(id, name)
