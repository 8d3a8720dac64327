package ua.com.wl.presentation.screens.stories

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.touch
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.list
import ua.com.wl.stub.string

/**
 * Stories, signed in, from home's stories row: the recap story (the stub's recap of the consumer)
 * opens on its first page and moves on after a page's time or a tap on its right side.
 */
@RunWith(AppTestRunner::class)
class StoriesTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }
    private val state = harness.stub.state

    @After
    fun stop() = harness.stop()

    private fun shows(activity: MainActivity, text: String) = harness.waitFor(20) { texts(activity).contains(text) }

    /** The recap story opened from home's stories row. */
    private fun recap(prepare: () -> Unit = {}): MainActivity {
        val activity = harness.signedInMain(prepare = prepare)
        click(activity, "Your year")
        assertTrue(texts(activity).toString(), shows(activity, "Let's look back at it together"))
        return activity
    }

    /** A tap on the right side of the page that shows [text]. */
    private fun next(activity: MainActivity, text: String) {
        touch(activity, text, 0.9f)
        harness.settle(1)
    }

    @Test
    fun theStoryPagesAdvanceInOrder() {
        val activity = recap()
        assertFalse(texts(activity).toString(), texts(activity).contains("Purchases"))

        // The first page's 15 seconds pass: the second page counts the consumer's orders (the seed's two).
        assertTrue(texts(activity).toString(), shows(activity, "Purchases"))
        assertTrue(texts(activity).toString(), texts(activity).contains("${state.list("orders").size}"))
        assertFalse(texts(activity).toString(), texts(activity).contains("Let's look back at it together"))

        next(activity, "Purchases")
        assertTrue(texts(activity).toString(), shows(activity, "With bonuses you saved"))
        assertFalse(texts(activity).toString(), texts(activity).contains("Purchases"))
    }

    @Test
    fun theRecapCountsTheFriendsTheConsumerInvited() {
        val activity = recap {
            harness.register("+38(050)444-55-66")
            val code = state.consumerByPhone(AppHarness.PHONE)!!.profile.string("referral_code")
            state.consumerByPhone("+38(050)444-55-66")!!.profile.addProperty("invited_by", code)
        }
        next(activity, "Let's look back at it together")
        next(activity, "Purchases")
        next(activity, "With bonuses you saved")
        next(activity, "Bonuses accumulated")
        assertTrue(texts(activity).toString(), shows(activity, "You invited"))
        assertTrue(texts(activity).toString(), texts(activity).contains("1 friend"))
    }
}
