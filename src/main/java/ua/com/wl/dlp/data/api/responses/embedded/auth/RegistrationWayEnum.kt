/*
 * Gson reads the server's registration way string into one of these two constants.
 */
package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

/**
 * How the consumer may register.
 */
enum class RegistrationWayEnum {
    @SerializedName("simple")
    SIMPLE,
    @SerializedName("by_loyalty_card")
    BY_LOYALTY_CARD
}
