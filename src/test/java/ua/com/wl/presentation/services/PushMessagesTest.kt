/*
 * Drives PushMessagingService directly, building it with Robolectric and calling its Firebase
 * callbacks. message turns string pairs into a RemoteMessage data bundle. The tests check that a
 * new token reaches the stub's device record, that a balance message makes the app fetch the
 * profile again, and that a tapped notification opens the destination its type routes to.
 */
package ua.com.wl.presentation.services

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import io.uployal.brokenbro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ua.com.wl.AppHarness
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.string

/** Push messages as Firebase hands them to the app's messaging service. */
@RunWith(AppTestRunner::class)
class PushMessagesTest {

    private val harness = AppHarness()
    /**
     * lazy, so the lookup happens at first use, after signedIn() in each test.
     */
    private val consumer by lazy { harness.stub.state.consumerByPhone(AppHarness.PHONE)!! }

    @After
    fun stop() = harness.stop()

    /**
     * A fresh service is built and created for each call.
     */
    private fun service() = Robolectric.buildService(PushMessagingService::class.java).create().get()

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    @Test
    fun aNewPushTokenReachesTheStub() {
        harness.signedIn()
        service().onNewToken("push-token-1")
        // The device record appears only after the app sends the token, so the test waits for it.
        harness.waitFor { consumer.device != null }
        assertEquals("push-token-1", consumer.device?.string("push_token"))
    }

    @Test
    fun aBalanceMessageRefreshesTheBalanceFromTheStub() {
        harness.signedIn()
        // The balance is changed at the stub only, so "25.00" can reach the app only by a new
        // fetch.
        consumer.profile.addProperty("bonuses_balance", "25.00")
        // Robolectric's media player plays what it is told exists: the coin sound lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        service().onMessageReceived(message("type" to "bonuses_balance"))
        // Reads the balance through the app's consumer interactor; getOrNull gives null when the
        // fetch fails.
        val balance = { runBlocking { harness.component.consumerInteractorProvider.get().getProfile() }.getOrNull()?.bonusesBalance }
        harness.waitFor { balance() == "25.00" }
        assertEquals("25.00", balance())
    }

    @Test
    fun aTappedNotificationOpensTheScreenItsTypeRoutesTo() {
        harness.signedIn()
        shadowOf(harness.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(message("title" to "News", "body" to "See what is new", "type" to "show_notification", "click_action" to "NOTIFICATIONS_CATEGORY"))
        val manager = harness.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the intent that tapping the notification would launch.
        val tap = shadowOf(notification.contentIntent).savedIntent

        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        harness.settle()
        assertEquals(R.id.notificationsHistoryFragment, main.navControllerLiveData?.value?.currentDestination?.id)
    }
}
