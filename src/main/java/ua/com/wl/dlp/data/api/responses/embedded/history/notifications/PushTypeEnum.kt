/*
 * Gson reads the push type string into one of three constants: notification, dialog or silent.
 */
package ua.com.wl.dlp.data.api.responses.embedded.history.notifications

import com.google.gson.annotations.SerializedName

/**
 * How a push is shown.
 */
enum class PushTypeEnum {
    @SerializedName("notification")
    NOTIFICATION,
    @SerializedName("dialog")
    DIALOG,
    @SerializedName("silent")
    SILENT
}
