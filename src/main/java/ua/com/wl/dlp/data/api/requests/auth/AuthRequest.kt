package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks whether the phone number is registered and starts its confirmation.
 */
data class AuthRequest(
    @SerializedName("mobile_phone")
    val phoneNumber: String,
)
