package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Registers the phone number in a city; the password, the code or the call id confirms it. A
 * loyalty card's barcode joins the card the user already has.
 */
data class SignUpRequest(
    @SerializedName("city")
    val cityId: Long,
    @SerializedName("mobile_phone")
    val phone: String,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("call_id")
    val callId: String? = null,
    @SerializedName("invite_code")
    val inviteCode: String? = null,
    @SerializedName("loyalty_barcode")
    val loyaltyBarcode: String? = null,
) {
    class Builder {
        var cityId: Long? = null
        var phone: String? = null
        var password: String? = null
        var code: String? = null
        var callId: String? = null
        var inviteCode: String? = null
        var loyaltyBarcode: String? = null

        fun build() = SignUpRequest(requireNotNull(cityId), requireNotNull(phone), password, code, callId, inviteCode, loyaltyBarcode)
    }
}

fun signUpRequest(block: SignUpRequest.Builder.() -> Unit): SignUpRequest =
    SignUpRequest.Builder().apply(block).build()
