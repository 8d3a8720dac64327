package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * A token to verify, or the refresh token to refresh with.
 */
data class TokenRequest(
    @SerializedName("token")
    val token: String,
)
