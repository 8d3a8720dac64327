/*
 * Drives sign-in and sign-up through AuthActivity against the stub server. Every test begins with
 * enterPhone, which launches the program, types the phone and presses Continue. The tests then
 * read the SMS code back from the stub's state and type it. Tests that call harness.register first
 * take the sign-in path and must end on MainActivity; the others fill in the sign-up form, and the
 * profile the stub stored for the phone is checked.
 */
package ua.com.wl.presentation.screens.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.StubState
import ua.com.wl.stub.string

/** Signing in and up from the program's start, as a new or known user does it. */
@RunWith(AppTestRunner::class)
class AuthJourneyTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own harness and stub, and
     * this setting is in place before any launch.
     */
    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }
    private val state = harness.stub.state

    @After
    fun stop() = harness.stop()

    /** From the start to the code screen: the phone typed and Continue pressed. */
    private fun enterPhone(): AuthActivity = harness.launch().also {
        type(it, "501112233")
        // One settle step lets the typed phone reach the screen before Continue is pressed; the
        // settle after the click has no count.
        harness.settle(1)
        click(it, it.getString(R.string.PROCEED))
        harness.settle()
    }

    /**
     * getValue throws if the stub sent no code to PHONE, so the test fails here rather than typing
     * a missing code.
     */
    private fun code() = state.smsCodes.getValue(AppHarness.PHONE)

    /**
     * The !! makes a missing consumer fail the test at once.
     */
    private fun consumer(): StubState.Consumer = state.consumerByPhone(AppHarness.PHONE)!!

    private fun assertOnMain(activity: AuthActivity) {
        // The safe calls turn "nothing started" into a null, so the assertion fails with a message
        // instead of an exception.
        assertEquals(MainActivity::class.java.name, harness.started(activity)?.component?.className)
    }

    @Test
    fun signInByPhoneAndSmsCodeOpensTheMainScreen() {
        harness.register()
        val activity = enterPhone()
        type(activity, code())
        harness.settle()
        assertOnMain(activity)
    }

    @Test
    fun aWrongCodeIsToldAndTheRightOneThenSignsIn() {
        harness.register()
        val activity = enterPhone()
        val right = code()
        // The wrong code always differs from the right one: a right code of "0000" gets "1111"
        // typed, and any other gets "0000".
        type(activity, if (right == "0000") "1111" else "0000")
        harness.settle()
        assertEquals(activity.getString(R.string.WRONG_CODE), ShadowToast.getTextOfLatestToast())

        // This reuses the same activity, so a rejected code must still leave the screen open for
        // another try.
        type(activity, right)
        harness.settle()
        assertOnMain(activity)
    }

    @Test
    fun theCityChosenOnTheSignUpFormIsTheOneRegistered() {
        val activity = enterPhone()
        type(activity, code())
        click(activity, activity.getString(R.string.SIGN_UP_CITY_HINT))
        harness.settle()
        click(activity, "Lakeside")
        harness.settle()
        // The name goes into the text field at index 1.
        type(activity, "Olena", 1)
        harness.settle(1)
        click(activity, activity.getString(R.string.SIGN_UP))
        harness.settle()
        // The stub's profile should hold Lakeside as city 2.
        assertEquals(2L, consumer().profile.get("city").asLong)
        assertOnMain(activity)
    }

    @Test
    fun byLoyaltyCardTheNewConsumerGetsTheCardNumberEntered() {
        // The seed is changed before enterPhone launches the program, so the business settings it
        // loads already ask for a loyalty card.
        state.seed.getAsJsonObject("business").addProperty("registration_way", "by_loyalty_card")
        val activity = enterPhone()
        type(activity, code())
        click(activity, activity.getString(R.string.SIGN_UP_CITY_HINT))
        harness.settle()
        click(activity, "Riverton")
        harness.settle()
        type(activity, "Olena", 1)
        harness.settle(1)
        click(activity, activity.getString(R.string.SIGN_UP))
        harness.settle()
        // The card is scanned (CapturePortraitActivity), as the user holds it.
        activity.findViewById<View>(R.id.scan_card_button).performClick()
        harness.settle(1)
        // Robolectric records the scan activity started for a result; receiveResult hands back
        // RESULT_OK with the SCAN_RESULT extra.
        val scan = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "2900001234567"))
        harness.settle(1)
        activity.findViewById<View>(R.id.continue_button).performClick()
        harness.settle()
        assertEquals("2900001234567", consumer().profile.string("card_number"))
    }
}
