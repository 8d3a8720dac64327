package ua.com.wl.dlp.data.api.responses.news

import com.google.gson.annotations.SerializedName

/**
 * A news item with its body, as the article screen shows it.
 */
class ArticleResponse(
    id: Long,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("html_description")
    val htmlDescription: String? = null,
    @SerializedName("has_bonuses")
    val hasBonuses: Boolean? = null,
    @SerializedName("bonuses")
    val bonuses: String? = null,
) : BaseArticleResponse(id)
