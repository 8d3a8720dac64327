/*
 * Gson reads the server's verification string into one of these constants: an SMS or one of three
 * kinds of call.
 */
package ua.com.wl.dlp.data.api.responses.embedded.auth

import com.google.gson.annotations.SerializedName

/**
 * How the phone number is confirmed.
 */
enum class VerificationTypeEnum {
    @SerializedName("sms")
    SMS,
    @SerializedName("call_last_number")
    CALL_LAST_NUMBER,
    @SerializedName("call_press_number")
    CALL_PRESS_NUMBER,
    @SerializedName("call_voice_code")
    CALL_VOICE_CODE
}
