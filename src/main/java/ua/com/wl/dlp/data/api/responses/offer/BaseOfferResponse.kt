package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.offer.OfferPromotionDto
import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto
import ua.com.wl.dlp.data.api.responses.embedded.offer.OfferPermissionsDto

/**
 * An offer in a list.
 */
open class BaseOfferResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("short_description")
    val about: String? = null,
    @SerializedName("thumb_image")
    val imageUrl: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("old_price")
    val oldPrice: String? = null,
    @SerializedName("bonuses")
    val bonuses: String? = null,
    @SerializedName("is_new")
    val isNew: Boolean? = null,
    @SerializedName("in_favorite")
    val isFavourite: Boolean? = null,
    @SerializedName("is_weighted")
    val isWeighted: Boolean? = null,
    @SerializedName("weight_step")
    val weightStep: Float? = null,
    @SerializedName("trade_item_id")
    val tradeItemId: Long? = null,
    @SerializedName("item")
    val variant: OfferVariantDto? = null,
    @SerializedName("promotions")
    val promotions: List<OfferPromotionDto>? = null,
    @SerializedName("is_price_hidden")
    val isPriceHidden: Boolean? = null,
    @SerializedName("permissions")
    val permissions: OfferPermissionsDto? = null,
)
