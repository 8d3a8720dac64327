package ua.com.wl.dlp.data.api.responses.embedded.consumer.rank

import com.google.gson.annotations.SerializedName

/** One criterion of a rank: what it asks ([required]) and what the consumer has reached ([current]). */
data class RankCriterionDto<T>(
    @SerializedName("required")
    val required: T? = null,
    @SerializedName("current")
    val current: T? = null,
)
