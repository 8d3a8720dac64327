package ua.com.wl.dlp.data.api.responses.social_project

import com.google.gson.annotations.SerializedName

/**
 * One social project with its details.
 */
class SocialProjectResponse(
    id: Long,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("collected_amount")
    val collectedAmount: String? = null,
    @SerializedName("target_bonuses")
    val targetBonuses: String? = null,
    @SerializedName("participants_qty")
    val participantsQty: Int? = null,
    @SerializedName("days_left")
    val daysLeft: Int? = null,
) : BaseSocialProjectResponse(id)
