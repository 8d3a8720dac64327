package ua.com.wl.presentation.screens.shop

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import io.uployal.brokenbro.R
import com.google.gson.JsonObject
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.services.PushMessagingService

/** The shop detail, opened as a tapped "show_shop" push message opens it (the message's data as Firebase hands it over). */
@RunWith(AppTestRunner::class)
class ShopDetailTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    private fun shopTexts(shopId: Long): List<String> = texts(shop(shopId))

    private fun shop(shopId: Long): MainActivity {
        harness.signedIn()
        shadowOf(harness.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val data = Bundle().apply { putString("title", "New here"); putString("body", "Have a look"); putString("type", "show_shop"); putString("shop_id", "$shopId") }
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        val manager = harness.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // The detail shows once the shop has loaded, with whether it is open now.
        harness.waitFor { texts(main).any { it == "Open now" || it == "Closed now" } }
        return main
    }

    /** Shop 1 gives cash back of 5% up to 500 and 7% above (seed's shop rewards). */
    @Test
    fun aTappedRewardOpensItsSheetWithTheShopsRewards() {
        val main = shop(1)
        click(main, main.getString(R.string.REWARDS))
        harness.settle(1)
        click(main, main.getString(R.string.ESTABLISHMENT_CASHBACK_BUTTON_TITLE))
        harness.settle()
        val cashBack = main.getString(R.string.CASH_BACK)
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).containsAll(listOf("$cashBack 5%", "$cashBack 7%")) })
    }

    /** Shop 1 without its description has no photos either (seed), so it has nothing to show about itself. */
    @Test
    fun aShopWithoutDescriptionOrPhotosHasNoAboutTab() {
        harness.stub.state.seed.getAsJsonArray("shops").map { it.asJsonObject }.first { it.get("id").asLong == 1L }.add("about", JsonNull.INSTANCE)
        val texts = shopTexts(1)
        assertTrue(texts.toString(), "Morning Bean Central" in texts)
        assertFalse(texts.toString(), "About us" in texts)
    }

    /** Shop 1 takes pre-orders 00:00-23:59 every day (seed), so it is open at any time of the day. */
    @Test
    fun aShopsDetailShowsItIsOpenWithinItsSchedule() {
        val texts = shopTexts(1)
        assertTrue(texts.contains("Morning Bean Central"))
        assertTrue(texts.contains("12 Market Square"))
        assertTrue(texts.contains("Open now"))
        assertFalse(texts.contains("Closed now"))
    }

    /** Shop 2 served with one pre-order minute a day, twelve hours away from now: closed now. */
    @Test
    fun aShopsDetailShowsItIsClosedOutsideItsSchedule() {
        val now = Calendar.getInstance()
        val minute = "%02d:%02d".format((now.get(Calendar.HOUR_OF_DAY) + 12) % 24, now.get(Calendar.MINUTE))
        val shop = harness.stub.state.seed.getAsJsonArray("shops").map { it.asJsonObject }.first { it.get("id").asLong == 2L }
        shop.getAsJsonObject("permissions").add("pre_order_work_schedule", JsonArray().apply {
            listOf(7, 8).forEach { day ->
                add(JsonObject().apply { addProperty("week_day", day); addProperty("time_from", minute); addProperty("time_to", minute) })
            }
        })
        val texts = shopTexts(2)
        assertTrue(texts.toString(), texts.contains("Closed now"))
        assertFalse(texts.contains("Open now"))
    }
}
