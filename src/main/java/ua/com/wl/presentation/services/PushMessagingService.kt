package ua.com.wl.presentation.services

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.presentation.receivers.ConsumerReceiver
import ua.com.wl.utils.ioDispatcher

/**
 * Receives the push messages. One with a title and a body is shown (a big picture when it names an
 * image, big text otherwise); its data goes into the bundle that MainActivity routes by "type". A
 * "consumer_profile" or "bonuses_balance" message is handed to ConsumerReceiver. A new token goes
 * to the backend.
 */
class PushMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var consumerInteractor: ConsumerInteractor

    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onNewToken(token: String) {
        scope.launch { consumerInteractor.setPushToken(token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The destinations read their ids ("shop_id", "promotion_id", …) as longs; the rest stays text.
        val bundle = Bundle().apply {
            data.forEach { (key, value) ->
                val id = if (key.endsWith("_id")) value.toLongOrNull() else null
                if (id != null) putLong(key, id) else putString(key, value)
            }
        }

        // The balance lives in the profile: a balance message also brings the profile up to date.
        val actions = when (data["type"]) {
            "consumer_profile" -> listOf(CONSUMER_PROFILE)
            "bonuses_balance" -> listOf(BONUSES_BALANCE, CONSUMER_PROFILE)
            else -> emptyList()
        }
        actions.forEach { sendBroadcast(Intent(this, ConsumerReceiver::class.java).setAction(it)) }

        val title = message.notification?.title ?: data["title"] ?: return
        val body = message.notification?.body ?: data["body"] ?: return
        val image = message.notification?.imageUrl?.toString() ?: data["image"]
        if (image == null) {
            showNotification(this, title, body, bundle, BigTextStyleConfigurer(title, body))
        } else {
            // Glide's targets load on the main thread; the notification waits for the picture.
            Handler(Looper.getMainLooper()).post {
                Glide.with(applicationContext).asBitmap().load(image).into(NotificationImageTarget { bitmap ->
                    showNotification(applicationContext, title, body, bundle, BigPictureStyleConfigurer(bitmap, title, body))
                })
            }
        }
    }

    private companion object {
        const val CONSUMER_PROFILE = "ua.com.wl.dlp.CONSUMER_PROFILE"
        const val BONUSES_BALANCE = "ua.com.wl.dlp.BONUSES_BALANCE"
    }
}
