package ua.com.wl.dlp.data.api.responses.consumer.rank

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.consumer.rank.RankPermissionsDto
import ua.com.wl.dlp.data.api.responses.embedded.consumer.rank.RankRewardsDto
import ua.com.wl.dlp.data.api.responses.embedded.consumer.rank.RankSelectionCriteriaDto

/**
 * A rank of the loyalty program.
 */
data class RankResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("info")
    val info: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val imageUrl: String? = null,
    @SerializedName("debt_in_percentages")
    val debtInPercentages: Int? = null,
    @SerializedName("commission_in_percentages")
    val commissionInPercentages: Int? = null,
    @SerializedName("bonus_in_diamonds")
    val bonusInDiamonds: Int? = null,
    @SerializedName("accumulates_rank_bonus")
    val accumulatesRankBonus: Boolean? = null,
    @SerializedName("accumulates_for_next_rank")
    val accumulatesForNextRank: Boolean? = null,
    @SerializedName("has_next_rank")
    val hasNextRank: Boolean? = null,
    @SerializedName("can_access_to_event")
    val canAccessToEvent: Boolean? = null,
    @SerializedName("is_current")
    val isCurrent: Boolean = false,
    @SerializedName("is_achieved")
    val isAchieved: Boolean = false,
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("is_next")
    val isNext: Boolean = false,
    @SerializedName("rewards")
    val rewards: RankRewardsDto,
    @SerializedName("progress")
    val progress: Float = 0f,
    @SerializedName("permissions")
    val permissions: RankPermissionsDto,
    @SerializedName("selection_criteria")
    val selectionCriteria: RankSelectionCriteriaDto? = null,
)
