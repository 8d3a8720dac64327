package ua.com.wl.dlp.data.api.responses.auth

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.auth.VerificationTypeEnum

/**
 * How the phone number is being confirmed; a call id for the call-based ways, and how many digits
 * the code has.
 */
data class IdentificationWayResponse(
    @SerializedName("type")
    val type: VerificationTypeEnum? = null,
    @SerializedName("call_id")
    val callId: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("digits")
    val digitNumber: Int? = null,
)
