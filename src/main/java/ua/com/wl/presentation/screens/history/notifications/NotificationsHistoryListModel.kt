package ua.com.wl.presentation.screens.history.notifications

import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse

/** A row of the notifications history: a notification or the day header above it. */
sealed class NotificationsHistoryListModel {
    data class ListItem(val notificationResponse: NotificationResponse?) : NotificationsHistoryListModel()
    data class SeparatorItem(val label: String?) : NotificationsHistoryListModel()
}
