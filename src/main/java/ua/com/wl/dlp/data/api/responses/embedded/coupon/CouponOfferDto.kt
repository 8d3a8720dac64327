/*
 * Holds one coupon offer from the API, which Gson fills by matching JSON keys from @SerializedName
 * rather than property names. Each coupon nests one offer variant, an optional novelty date range
 * and a list of shops, each parsed by its own DTO.
 */
package ua.com.wl.dlp.data.api.responses.embedded.coupon

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.simple.SimpleShopDto

/**
 * Publication dates stay as nullable raw strings, and some keys are renamed, e.g.
 * short_description fills about and item fills variant.
 */
data class CouponOfferDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("short_description")
    val about: String,
    @SerializedName("outcome")
    val outcome: String,
    @SerializedName("thumb_image")
    val imageUrl: String?,
    @SerializedName("is_new")
    val isNew: Boolean,
    @SerializedName("in_favorite")
    val isFavourite: Boolean,
    @SerializedName("publication_start_date")
    val publicationStartDate: String?,
    @SerializedName("publication_end_date")
    val publicationFinalDate: String?,
    @SerializedName("item")
    val variant: OfferVariantDto,
    @SerializedName("novelty_date_range")
    val datesRange: DatesRangeDto?,
    @SerializedName("shops")
    val relatedShops: List<SimpleShopDto>
)
