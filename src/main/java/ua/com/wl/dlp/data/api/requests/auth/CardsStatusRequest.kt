package ua.com.wl.dlp.data.api.requests.auth

import com.google.gson.annotations.SerializedName

/**
 * Asks how many loyalty cards the phone number has; the password or the code confirms it.
 */
data class CardsStatusRequest(
    @SerializedName("mobile_phone")
    val phone: String,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("code")
    val code: String? = null,
) {
    class Builder {
        var phone: String? = null
        var password: String? = null
        var code: String? = null

        fun build() = CardsStatusRequest(requireNotNull(phone), password, code)
    }
}

fun cardStatusRequest(block: CardsStatusRequest.Builder.() -> Unit): CardsStatusRequest =
    CardsStatusRequest.Builder().apply(block).build()
