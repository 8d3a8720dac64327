package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName

/**
 * Whether the phone number is registered and how it is being confirmed.
 */
data class AuthResponse(
    @SerializedName("is_registered")
    val isRegistered: Boolean? = null,
    @SerializedName("identification_way")
    val identificationWay: IdentificationWayResponse? = null,
)
