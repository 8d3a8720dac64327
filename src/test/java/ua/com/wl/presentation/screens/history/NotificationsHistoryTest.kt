/*
 * Seeds a rank-achieved notification for the only consumer at the stub, then launches the program
 * and follows it to MainActivity. From there it opens the history through the Other tab. The test
 * checks the text worded with its Gold argument, and that the consumer's unread count at the stub
 * drops to zero once the history is shown.
 */
package ua.com.wl.presentation.screens.history

import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.history

/** The notifications history, opened from the main screens' toolbar, signed in. */
@RunWith(AppTestRunner::class)
class NotificationsHistoryTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun theHistoryShowsARankAchievedNotificationWordedByItsFormatterAndMarksItRead() {
        harness.signedIn()
        // single fails unless signing in left exactly one consumer at the stub.
        val consumer = harness.stub.state.consumers.values.single()
        harness.stub.state.history.notify(consumer, "MESSAGE_RANK_ACHIEVED", "Rank", "Rank", args = listOf("Gold"))
        // Follows the launched activity to the MainActivity it starts.
        val main = harness.follow(harness.launch(), MainActivity::class.java)
        harness.tab(main, R.id.nav_item_other)
        harness.navigate(main, R.id.action_global_notifications_history)

        val shown = texts(main)
        assertTrue(shown.toString(), shown.contains("New rank: Gold"))
        assertTrue(shown.toString(), shown.contains("Congratulations! You have reached the rank Gold"))
        // Showing the history should set the stub profile's unread count to 0.
        assertEquals(0L, consumer.profile.get("unread_notifications_count").asLong)
    }
}
