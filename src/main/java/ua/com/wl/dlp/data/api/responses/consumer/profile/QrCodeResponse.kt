package ua.com.wl.dlp.data.api.responses.consumer.profile

import com.google.gson.annotations.SerializedName

/**
 * The code shown on the loyalty card.
 */
data class QrCodeResponse(
    @SerializedName("qr_code")
    val qrCode: String,
)
