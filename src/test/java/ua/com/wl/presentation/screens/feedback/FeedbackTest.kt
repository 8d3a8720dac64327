/*
 * Tests both forms of writing to the business. With the business's thread permission off, there is
 * a single message form; with it on, there are threads. The permission is set in the stub seed
 * before signing in. Helpers let time pass until a text appears, find Compose nodes through their
 * semantics, and create a thread whose id is read back from the stub's state. The screen qualifier
 * gives every test a 411 by 1200 dp window.
 */
package ua.com.wl.presentation.screens.feedback

import android.app.Activity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.semantics
import ua.com.wl.AppHarness.Companion.text
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.answerThread
import ua.com.wl.stub.long
import ua.com.wl.stub.string

/** Writing to the business: the feedback message, the threads and a thread, from Other's feedback item. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class FeedbackTest {

    private val harness = AppHarness()
    private val state = harness.stub.state

    @After
    fun stop() = harness.stop()

    /** The feedback screen of a signed-in consumer, with threads on or off as the business's settings at the stub say. */
    private fun feedback(threads: Boolean): MainActivity {
        // The permission has to be in the seed before signedInMain, which is when the program
        // loads the business settings.
        state.seed.getAsJsonObject("business").getAsJsonObject("permission").addProperty("thread", threads)
        val main = harness.signedInMain()
        harness.currentShop(1)
        harness.navigate(main, R.id.feedback)
        return main
    }

    /** Lets time pass until [activity] shows [text]. */
    private fun waitFor(activity: Activity, text: String) {
        // Takes up to 15 single settle steps and returns at the first text that contains the
        // wanted one. After that it fails, listing everything shown.
        repeat(15) { if (texts(activity).any { it.contains(text) }) return else harness.settle(1) }
        error("no \"$text\" in ${texts(activity)}")
    }

    /**
     * The Send button is the clickable node that has a child whose text is exactly "Send". first
     * throws if there is no such node.
     */
    private fun sendButton(activity: Activity) = semantics(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.children.any { it.text() == "Send" }
    }

    /** Opens the new-thread sheet, sends [title] and [text], and lands on the new thread. */
    private fun createThread(main: MainActivity, title: String, text: String): Long {
        waitFor(main, "you have no requests yet")
        click(main, "Create a new request")
        waitFor(main, "New request")
        type(main, title, 0)
        type(main, text, 1)
        harness.settle(1)
        click(main, "Send")
        waitFor(main, "Close request")
        // The id comes from the stub: the first thread, across all consumers, with this title. The
        // !! fails if it has no id.
        return state.threads.values.flatten().first { it.string("title") == title }.long("id")!!
    }

    /**
     * The top edge in root coordinates, so a smaller value means higher on the screen.
     */
    private fun top(activity: Activity, text: String) =
        semantics(activity).first { it.text().contains(text) }.boundsInRoot.top

    @Test
    fun aFeedbackMessageReachesTheBusinessWithThePhoneEmailAndText() {
        val main = feedback(threads = false)
        type(main, "+38(050)123-45-67", 0)
        type(main, "guest@example.test", 1)
        type(main, "The coffee was great", 2)
        harness.settle(1)
        click(main, "Send")
        harness.settle()

        // single fails unless exactly one feedback message reached the stub.
        val sent = state.feedback.single()
        assertEquals("+38(050)123-45-67", sent.string("mobile_phone"))
        assertEquals("guest@example.test", sent.string("email"))
        assertEquals("The coffee was great", sent.string("message"))
        // The form keeps the phone and email and clears the message once it is sent
        assertTrue(texts(main).none { it.contains("The coffee was great") })
        // The sent state: its dialog with the animation, closed to leave the screen
        waitFor(main, "Your message has been sent")
        click(main, "Close")
        harness.settle()
    }

    @Test
    fun withAnInvalidEmailTheSendButtonStaysDisabled() {
        val main = feedback(threads = false)
        type(main, "+38(050)123-45-67", 0)
        type(main, "guest-at-example", 1)
        type(main, "The coffee was great", 2)
        harness.settle(1)
        // The Disabled property is present only while the button is disabled, so a null here means
        // the button is enabled.
        assertNotNull(sendButton(main).config.getOrNull(SemanticsProperties.Disabled))

        type(main, "guest@example.test", 1)
        harness.settle(1)
        assertEquals(texts(main).toString(), null, sendButton(main).config.getOrNull(SemanticsProperties.Disabled))
        // Filling the form sends nothing until Send is pressed.
        assertTrue(state.feedback.isEmpty())
    }

    @Test
    fun aNewThreadAndASecondMessageAreListedInDateOrder() {
        val main = feedback(threads = true)
        val id = createThread(main, "Cold coffee", "My latte was cold")
        assertTrue(texts(main).any { it.contains("My latte was cold") })

        type(main, "And the cake was stale", 0)
        harness.settle(1)
        // The send button: the icon button at the bottom, beside the input
        semantics(main).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }.maxBy { it.boundsInRoot.top }
            .config[SemanticsActions.OnClick].action!!.invoke()
        harness.settle()

        // Only the second message is among the thread's messages; the first one went in when the
        // thread was created.
        assertEquals(listOf("And the cake was stale"), state.threadMessages.getValue(id).map { it.string("text") })
        // The earlier message sits above the later one.
        assertTrue(top(main, "My latte was cold") < top(main, "And the cake was stale"))
    }

    @Test
    fun aManagersAnswerAppearsAfterRefresh() {
        val main = feedback(threads = true)
        val id = createThread(main, "Opening hours", "When do you open on Sunday?")
        // The answer is added straight into the stub's state, so it stays hidden until the list is
        // fetched again.
        state.answerThread(id, "We open at nine")
        assertTrue(texts(main).none { it.contains("We open at nine") })

        harness.pullDown(main)
        assertTrue(texts(main).toString(), texts(main).any { it.contains("We open at nine") })
    }
}
