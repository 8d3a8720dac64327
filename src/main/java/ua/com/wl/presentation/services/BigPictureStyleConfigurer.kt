/*
 * Sets a notification builder to show one bitmap both as its large icon and as the expanded big
 * picture, with the title and message as expanded title and summary, as the (Builder) -> Unit that
 * showNotification takes.
 */
package ua.com.wl.presentation.services

import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
// Style has a member apply(accessor) that would win over the scope function
import kotlin.apply as applyStyle

internal class BigPictureStyleConfigurer(
    private val bitmap: Bitmap?,
    private val title: String,
    private val message: String
) : (NotificationCompat.Builder) -> Unit {

    override operator fun invoke(builder: NotificationCompat.Builder) {
        builder.setLargeIcon(bitmap)
        builder.setStyle(
            NotificationCompat.BigPictureStyle().applyStyle {
                setBigContentTitle(title)
                setSummaryText(message)
                bigPicture(bitmap)
            }
        )
    }
}
