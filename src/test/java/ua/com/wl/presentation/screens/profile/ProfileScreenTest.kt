package ua.com.wl.presentation.screens.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.semantics
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity

/** The profile, reached from the Other tab's profile block, signed in. */
@RunWith(AppTestRunner::class)
class ProfileScreenTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }
    private val phone = "+38(050)111-22-33"

    @After
    fun stop() = harness.stop()

    private fun consumer() = harness.stub.state.consumerByPhone(phone)!!

    /** The profile screen; the stub's consumer is named Zed Quill, so the block shows "ZQ" (and, rankless, home greets them by name). */
    private fun profile(): MainActivity {
        harness.signedIn(phone)
        consumer().profile.apply { addProperty("first_name", "Zed"); addProperty("last_name", "Quill"); remove("rank") }
        val main = harness.follow(harness.launch(), MainActivity::class.java)
        harness.tab(main, R.id.nav_item_other)
        click(main, "ZQ")
        harness.settle()
        return main
    }

    @Test
    fun savingANewFirstNameStoresItAtTheStubAndHomeShowsIt() {
        val main = profile()
        // The consumer's city (the stub's city 1), named from the stored profile's city id.
        assertTrue(texts(main).toString(), "Riverton" in texts(main))
        type(main, "Maria")
        harness.settle()
        assertEquals("Maria", consumer().profile.get("first_name").asString)

        harness.tab(main, R.id.nav_item_home)
        assertTrue(texts(main).toString(), texts(main).any { it.contains("Maria") })
    }

    @Test
    fun anEmailGivenForTheFirstTimeReportsTheBonusesItEarned() {
        val main = profile()
        // The e-mail is the third field that takes text (after the names; the phone is locked).
        val fields = semantics(main).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        type(main, "zed@example.com", fields.indexOf(fields.filter { SemanticsProperties.Disabled !in it.config }[2]))
        assertTrue(harness.waitFor { ShadowToast.getTextOfLatestToast() == "Provide personal email 10 bonuses" })
        assertEquals("zed@example.com", consumer().profile.get("email").asString)
    }

    @Test
    fun deletingTheAccountRemovesTheConsumerAtTheStub() {
        val main = profile()
        val consumer = consumer()
        click(main, "Delete account action")
        harness.settle()
        main.findViewById<android.view.View>(R.id.send_code_button).performClick()
        harness.settle()
        type(main, harness.stub.state.smsCodes.getValue(phone))
        harness.settle()
        click(main, "Delete account action")
        harness.settle()

        assertTrue(consumer.deleted)
        harness.follow(main, AuthActivity::class.java)
    }
}
