/*
 * Tests the referral invite screen with an unknown code, a known code from a second registered
 * consumer, and a scanned code. inviteScreen signs in, opens the Other tab and taps "Invite
 * friends". activate types a code, waits for Activate to enable and taps it. Outcomes are read
 * from the stub profile's invited_by field and the screen texts.
 */
package ua.com.wl.presentation.screens.referral

import android.app.Activity
import android.content.Intent
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.isEnabled
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.helpers.zxing.CapturePortraitActivity
import ua.com.wl.presentation.screens.main.MainActivity

/** The referral invite screen, opened from the Other tab's invite block, signed in. */
@RunWith(AppTestRunner::class)
class ReferralInviteTest {

    /**
     * Set at construction, before any test starts the app.
     */
    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    /** The screen offers a friend's code to a consumer whose profile has no phone; this one's has none. */
    private fun inviteScreen(): MainActivity {
        // The block edits the stub consumer as part of signedInMain, before the screen reads the
        // profile.
        val main = harness.signedInMain { harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.remove("mobile_phone") }
        harness.tab(main, R.id.nav_item_other)
        click(main, "Invite friends")
        harness.settle()
        return main
    }

    private fun activate(main: MainActivity, code: String) {
        type(main, code)
        // waitFor returns a Boolean, so a button that never enables fails here with the screen
        // texts as the message.
        assertTrue(texts(main).toString(), harness.waitFor { isEnabled(main, "Activate") })
        click(main, "Activate")
    }

    @Test
    fun enteringAFriendsCodeThatTheStubDoesNotKnowShowsTheScreensError() {
        val main = inviteScreen()
        activate(main, "ZZZ99999")

        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Try again") })
        assertTrue(texts(main).toString(), texts(main).any { it.startsWith("An unexpected error occurred") })
        // A rejected code leaves invited_by unset at the stub.
        assertEquals(null, harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("invited_by"))
    }

    @Test
    fun aFriendsKnownCodeIsAppliedAtTheStub() {
        // A second consumer is registered so the stub holds a real referral code to enter.
        harness.register("+38(050)999-88-77")
        val friendCode = harness.stub.state.consumerByPhone("+38(050)999-88-77")!!.profile.get("referral_code").asString
        val main = inviteScreen()
        activate(main, friendCode)

        // invited_by is written asynchronously, so the test waits for it before comparing its
        // value.
        assertTrue(harness.waitFor { harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("invited_by") != null })
        assertEquals(friendCode, harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("invited_by").asString)
        harness.settle()
        assertTrue(texts(main).toString(), "Try again" !in texts(main))
    }

    @Test
    fun scanningAFriendsCodeGoesThroughThePortraitScannerAndFillsTheField() {
        val main = inviteScreen()
        click(main, "Scan QR code")
        harness.settle(1)
        // The scan button must start the portrait scanner for a result.
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(CapturePortraitActivity::class.java.name, scan.intent.component?.className)

        // Hands back RESULT_OK with a SCAN_RESULT extra, as the scanner returns a read code.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "REF01234"))
        harness.settle()
        assertTrue(texts(main).toString(), "REF01234" in texts(main))
        assertTrue(isEnabled(main, "Activate"))
    }
}
