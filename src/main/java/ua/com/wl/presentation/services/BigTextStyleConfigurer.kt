package ua.com.wl.presentation.services

import androidx.core.app.NotificationCompat
// Style has a member apply(accessor) that would win over the scope function
import kotlin.apply as applyStyle

internal class BigTextStyleConfigurer(
    private val title: String,
    private val message: String
) : (NotificationCompat.Builder) -> Unit {

    /**
     * The collapsed view keeps the content text, and the expanded view shows the full message.
     */
    override operator fun invoke(builder: NotificationCompat.Builder) {
        builder.setStyle(
            NotificationCompat.BigTextStyle().applyStyle {
                setBigContentTitle(title)
                bigText(message)
            }
        )
    }
}
