package ua.com.wl.dlp.data.api.responses.embedded.thread

import com.google.gson.annotations.SerializedName

/**
 * Models part of API response containing details about a thread actor.
 */
data class ThreadActor(
    @SerializedName("id") val id: Long,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("email") val email: String?,
    @SerializedName("mobile_phone") val mobilePhone: String?,
    @SerializedName("is_consumer") val isConsumer: Boolean
)
