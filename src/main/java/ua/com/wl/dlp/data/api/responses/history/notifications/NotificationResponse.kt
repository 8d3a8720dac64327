package ua.com.wl.dlp.data.api.responses.history.notifications

import com.google.gson.annotations.SerializedName
import ua.com.wl.dlp.data.api.responses.embedded.history.notifications.NotificationDataDto

/**
 * A message the consumer received.
 */
data class NotificationResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("args")
    val argList: List<String>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("is_read")
    val isRead: Boolean? = null,
    @SerializedName("data")
    val data: NotificationDataDto? = null,
)
