package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Confirms the deletion of the profile with the code or the call id.
 */
data class DeleteProfileRequest(
    @SerializedName("code")
    val code: String?,
    @SerializedName("call_id")
    val callId: String?,
) {
    class Builder {
        var code: String? = null
        var callId: String? = null
    }
}
