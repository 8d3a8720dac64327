/*
 * A promotion attached to an offer: a required id, plus a nullable title, type, overall type and
 * discount, all kept as strings rather than parsed.
 */
package ua.com.wl.dlp.data.api.responses.embedded.offer

import com.google.gson.annotations.SerializedName

data class OfferPromotionDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("overall_type")
    val overallType: String? = null,
    @SerializedName("discount")
    val discount: String? = null,
)
