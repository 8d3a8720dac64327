/*
 * Runs the Other tab of a signed-in MainActivity against the stub. The tests cover sign-out, the
 * business settings stored after sign-in, the FAQ's contact button, and the theme choice across a
 * new launch. Results are checked in stored state as well as on screen. That stored state is the
 * auth store's token, the business store's info compared field by field with the stub's seed, and
 * the app_theme shared preference.
 */
package ua.com.wl.presentation.screens.other

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.string

/** The Other tab of the running app, signed in. */
@RunWith(AppTestRunner::class)
class OtherScreenTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun signingOutFromOtherLandsOnAuthenticationWithNoTokenStored() {
        val main = harness.signedInMain()
        harness.tab(main, R.id.nav_item_other)
        // The Sign out item opens a confirming ModalBottomSheet, a window Robolectric's looper does
        // not settle; its confirm button runs SignOutAction, i.e. signOut(true) on the screen's VM.
        val other = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<OtherFragment>().single()
        // The provider is scoped to the fragment found above, so with the default key it returns
        // the view model instance that fragment uses.
        ViewModelProvider(other)[OtherFragmentVM::class.java].signOut(true)
        harness.settle()

        // Sign-out must lead to AuthActivity on its authentication destination, with no auth token
        // left in the store.
        val auth = harness.follow(main, AuthActivity::class.java)
        assertEquals(R.id.authenticationFragment, Navigation.findNavController(auth, R.id.nav_host_auth).currentDestination?.id)
        assertNull(harness.component.authDataStoreProvider.get().getAuthToken())
    }

    @Test
    fun afterSignInTheBusinessSettingsAreStoredAndOtherListsBookings() {
        val main = harness.signedInMain()
        val business = harness.stub.state.seed.getAsJsonObject("business")
        val store = harness.component.businessDataStoreProvider.get()
        // The business info is read only after one of its flags is seen set; the other fields are
        // then compared with the stub seed.
        assertTrue(harness.waitFor { store.businessInfo().reservationsEnabled })
        store.businessInfo().run {
            assertTrue(isFeedbackThreadsEnabled)
            assertTrue(socialProjectsEnabled)
            assertEquals(business.string("privacy_policy_version"), privacyPolicyVersion)
            assertEquals(business.string("privacy_policy_link"), privacyPolicyUrl)
            // The referral reward sits in the seed's nested referral_system_rewards object.
            assertEquals(business.getAsJsonObject("referral_system_rewards").string("referral_reward"), referralReward)
            assertEquals(business.string("name"), businessName)
        }
        harness.tab(main, R.id.nav_item_other)
        assertTrue(texts(main).toString(), "My reservations" in texts(main))
    }

    @Test
    fun theFaqsContactUsButtonShowsItsTitleAndOpensTheFeedback() {
        val main = harness.signedInMain()
        harness.tab(main, R.id.nav_item_other)
        click(main, main.getString(R.string.FAQ))
        val title = main.getString(R.string.CONTACT_US_TITLE)
        assertTrue(texts(main).toString(), harness.waitFor { title in texts(main) })
        click(main, title)
        // Passes only when exactly one destination is shown, the feedback screen.
        assertTrue(harness.waitFor { AppHarness.shownDestinations(main) == listOf(R.id.feedbackFragment) })
    }

    @Test
    fun switchingTheThemeToDarkIsKeptAfterARestartOfTheActivity() {
        val main = harness.signedInMain()
        harness.tab(main, R.id.nav_item_other)
        click(main, "Settings")
        harness.settle()
        click(main, "Dark")
        harness.settle()

        // A new start of the main screen finds dark still chosen.
        val restarted = harness.follow(harness.launch(), MainActivity::class.java)
        harness.tab(restarted, R.id.nav_item_other)
        click(restarted, "Settings")
        harness.settle()
        // The choice is stored in shared preferences under app_theme as dark.
        assertEquals("dark", AppPreferences(harness.app).sharedPreferences.getString("app_theme", null))
        val shown = texts(restarted)
        // The selected theme carries a check sign as the text directly after its label in the
        // shown order.
        assertEquals(shown.toString(), "✓", shown[shown.indexOf("Dark") + 1])
    }
}
