package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every answer: a status ("ok" or "error") and, for an error, its code and text.
 */
open class BaseResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
