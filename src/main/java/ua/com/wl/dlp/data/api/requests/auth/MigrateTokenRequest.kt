/*
 * A request body carrying a single token under the "token" key.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

data class MigrateTokenRequest(
    @SerializedName("token")
    val token: String,
)
