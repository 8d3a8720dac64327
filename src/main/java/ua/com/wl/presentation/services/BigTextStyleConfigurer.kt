package ua.com.wl.presentation.services

import androidx.core.app.NotificationCompat

internal class BigTextStyleConfigurer(
    private val title: String,
    private val message: String
) : (NotificationCompat.Builder) -> Unit {

    /**
     * The collapsed view keeps the content text, and the expanded view shows the full message.
     */
    override operator fun invoke(builder: NotificationCompat.Builder) {
        builder.setStyle(
            NotificationCompat.BigTextStyle().apply {
                setBigContentTitle(title)
                bigText(message)
            }
        )
    }
}
