package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/** What a rank gives: its cash back and its bonuses (null when it gives none). */
data class RankRewardsDto(
    @SerializedName("cashback")
    val cashback: String = "",
    @SerializedName("bonuses")
    val bonuses: String? = null,
)
