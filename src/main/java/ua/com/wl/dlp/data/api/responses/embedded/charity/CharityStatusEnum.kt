package ua.com.wl.dlp.data.api.responses.embedded.charity

import com.google.gson.annotations.SerializedName

/**
 * State of a social project.
 */
enum class CharityStatusEnum {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("finished")
    FINISHED
}
