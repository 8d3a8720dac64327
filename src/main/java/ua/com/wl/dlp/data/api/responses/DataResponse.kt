package ua.com.wl.dlp.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * An answer whose payload comes under "data".
 */
class DataResponse<T>(
    @SerializedName("data")
    val payload: T,
    status: String? = null,
    errorCode: String? = null,
    message: String? = null,
) : BaseResponse(status, errorCode, message)
