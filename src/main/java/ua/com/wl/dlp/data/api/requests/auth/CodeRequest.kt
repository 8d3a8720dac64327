package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks for a confirmation code for the phone number.
 */
data class CodeRequest(
    @SerializedName("mobile_phone")
    val phoneNumber: String,
)
