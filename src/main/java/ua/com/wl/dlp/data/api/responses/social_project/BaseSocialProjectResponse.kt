package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.another.DatesRangeDto
import ua.com.wl.dlp.data.api.responses.embedded.charity.CharityStatusEnum

/**
 * A social project in the list.
 */
open class BaseSocialProjectResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("status")
    val status: CharityStatusEnum? = null,
    @SerializedName("progress")
    val progress: Float = 0f,
    @SerializedName("target_amount")
    val targetSum: String? = null,
    @SerializedName("collected_bonuses")
    val bonuses: String? = null,
    @SerializedName("date_range")
    val datesRange: DatesRangeDto? = null,
)
