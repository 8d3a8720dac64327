package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName

/**
 * A fresh access token and its refresh token.
 */
data class TokenResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
)
