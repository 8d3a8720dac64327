package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * The device the consumer uses, for pushes.
 */
data class DeviceInfoRequest(
    @SerializedName("push_token")
    val pushToken: String? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("app_version")
    val appVersion: String? = null,
    @SerializedName("os_version")
    val osVersion: String? = null,
    @SerializedName("language")
    val language: String? = null,
)
