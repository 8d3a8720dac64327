package ua.com.wl.dlp.data.api.responses.promotion

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * A promotion (discount or cash back).
 */
data class PromotionResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("overall_type")
    val overallType: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("criteria")
    val criteria: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
    @SerializedName("is_discount")
    val isDiscount: Boolean? = null,
    @SerializedName("is_offer_promotion")
    val isOfferPromotion: Boolean? = null,
    @SerializedName("is_receipt_promotion")
    val isReceiptPromotion: Boolean? = null,
    @SerializedName("is_category_promotion")
    val isCategoryPromotion: Boolean? = null,
    @SerializedName("is_single_usage")
    val isSingleUsage: Boolean? = null,
    @SerializedName("date_range")
    val datesRange: DatesRangeDto? = null,
    @SerializedName("shops")
    val shops: List<SimpleShopDto>? = null,
)
