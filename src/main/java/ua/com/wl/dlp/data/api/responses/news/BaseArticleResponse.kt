package ua.com.wl.dlp.data.api.responses.news

import com.google.gson.annotations.SerializedName

/**
 * A news item in the feed.
 */
open class BaseArticleResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("thumb_image")
    val imageUrl: String? = null,
    @SerializedName("publication_date")
    val date: String? = null,
)
