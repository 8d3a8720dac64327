/*
 * Builds the body that checks whether a call-based confirmation went through, naming the consumer
 * by phone number or consumer number, plus the call id.
 */
package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks whether the call that confirms a phone number (or a consumer number) went through.
 */
data class IdentificationStatusRequest(
    @SerializedName("mobile_phone")
    val phoneNumber: String? = null,
    @SerializedName("consumer_number")
    val number: String? = null,
    @SerializedName("call_id")
    val callId: String? = null,
) {
    class Builder {
        var phoneNumber: String? = null
        var number: String? = null
        var callId: String? = null

        /**
         * Requires none of the fields, unlike the sign-up builder.
         */
        fun build() = IdentificationStatusRequest(phoneNumber, number, callId)
    }
}

/**
 * Runs the block on a fresh Builder, e.g. identificationStatusRequest { callId = id }.
 */
fun identificationStatusRequest(block: IdentificationStatusRequest.Builder.() -> Unit): IdentificationStatusRequest =
    IdentificationStatusRequest.Builder().apply(block).build()
