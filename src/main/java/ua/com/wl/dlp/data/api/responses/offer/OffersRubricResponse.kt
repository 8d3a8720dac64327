package ua.com.wl.dlp.data.api.responses.offer

import com.google.gson.annotations.SerializedName

/**
 * A rubric (category) of the menu.
 */
data class OffersRubricResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("parent")
    val parentId: Long? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("offers_count")
    val offersCount: Int? = null,
    @SerializedName("children")
    val subRubrics: List<OffersRubricResponse>? = null,
)
