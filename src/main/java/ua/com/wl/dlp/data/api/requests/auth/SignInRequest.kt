package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Signs in with the phone number and its confirmation.
 */
data class SignInRequest(
    @SerializedName("mobile_phone")
    val phone: String,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("call_id")
    val callId: String? = null,
)
