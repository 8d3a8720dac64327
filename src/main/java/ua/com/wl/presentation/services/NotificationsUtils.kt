/*
 * Builds and posts a notification on the default channel with the branded icon and colour, default
 * sound, vibration and green lights. The style configurer runs after title and text are set, so it
 * can add a style on top of them. Tapping the notification opens MainActivity with the given
 * extras.
 */
package ua.com.wl.presentation.services

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.uployal.brokenbro.R
import java.util.concurrent.TimeUnit
import ua.com.wl.presentation.screens.main.MainActivity

fun showNotification(
    context: Context,
    title: String,
    message: String,
    bundle: Bundle?,
    styleConfigurer: (NotificationCompat.Builder) -> Unit
) {
    val channelId = context.getString(R.string.fcm_channel_id_default)
    // One second, used as both the on and off time of the LED blink.
    val ledTimeMs = TimeUnit.SECONDS.toMillis(1).toInt()
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    NotificationCompat.Builder(context, channelId).apply {
        setSmallIcon(R.drawable.ic_push_small)
        setColor(context.getColor(R.color.color_branded))
        setContentTitle(title)
        setContentText(message)
        styleConfigurer(this)
        setAutoCancel(true)
        setSound(defaultSoundUri)
        setVibrate(longArrayOf(100, 100, 100, 100))
        setLights(Color.GREEN, ledTimeMs, ledTimeMs)

        val intent = Intent(context, MainActivity::class.java)
            .apply {
                // A null bundle adds no extras.
                putExtras(bundle ?: Bundle())
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

        // Every notification uses request code 1522 and the same target, so they share one
        // PendingIntent whose extras FLAG_UPDATE_CURRENT replaces with the newest bundle.
        setContentIntent(
            PendingIntent.getActivity(
                context,
                1522,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        setPriority(NotificationCompat.PRIORITY_MAX)
    }.run {
        val notificationManager = NotificationManagerCompat.from(context)

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        // Ids fall in 0..65534, so two notifications rarely replace one another.
        notificationManager.notify((Math.random() * 65535).toInt(), build())
    }
}
