package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.RegistrationWayEnum

/**
 * Whether the phone number is registered, how it is being confirmed and how a new consumer registers.
 */
data class AuthResponse(
    @SerializedName("is_registered")
    val isRegistered: Boolean? = null,
    @SerializedName("identification_way")
    val identificationWay: IdentificationWayResponse? = null,
    @SerializedName("registration_way")
    val registrationWay: RegistrationWayEnum? = null,
)
