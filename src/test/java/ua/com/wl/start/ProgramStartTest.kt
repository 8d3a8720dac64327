/*
 * Each test launches the launcher activity through AppHarness and checks where the auth navigation
 * lands or that MainActivity is started. Some tests first change the harness's settings or the
 * stub's state. A second launch in the same test shows what the first one left behind.
 */
package ua.com.wl.start

import android.view.View
import androidx.navigation.Navigation
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppTestRunner
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity

/**
 * The program's start, as a phone starts it: App from the manifest and its component, the
 * launcher activity, the stub backend behind DLP_HOST_URL.
 */
@RunWith(AppTestRunner::class)
class ProgramStartTest {

    /**
     * JUnit builds a fresh instance for each test, so each test gets its own harness, which stop
     * releases after it.
     */
    private val harness = AppHarness()
    private val app = harness.app

    @After
    fun stop() = harness.stop()

    private fun launch() = harness.launch()

    private fun settle(seconds: Int) = harness.settle(seconds)

    /**
     * This is null when the auth nav host has no current destination, which fails the equality
     * checks.
     */
    private fun AuthActivity.destination() = Navigation.findNavController(this, R.id.nav_host_auth).currentDestination?.id

    /** [activity] starts MainActivity. */
    private fun assertMainStarts(activity: AuthActivity) {
        assertEquals(MainActivity::class.java.name, harness.started(activity)?.component?.className)
    }

    @Test
    fun firstLaunchGoesFromSplashToOnboardingOrAuthenticationAsTheSettingsSay() {
        assertEquals(R.id.onboardingFragment, launch().destination())

        harness.settings["DLP_AUTH_SHOW_ONBOARDING"] = "false"
        assertEquals(R.id.authenticationFragment, launch().destination())
    }

    @Test
    fun finishingOnboardingLandsOnAuthenticationAndIsRemembered() {
        val first = launch()
        first.findViewById<android.view.View>(R.id.skip_button).performClick()
        settle(1)
        assertEquals(R.id.authenticationFragment, first.destination())
        // The flag is read with a default of true, so the assertion fails if it was never written.
        assertFalse(AppPreferences(app).sharedPreferences.getBoolean("show_onboarding", true))

        assertEquals(R.id.authenticationFragment, launch().destination())
    }

    @Test
    fun anAcceptedTokenOpensTheMainScreen() {
        harness.signedIn()
        assertMainStarts(launch())
    }

    @Test
    fun anExpiredTokenIsRefreshedFirst() {
        val token = harness.signedIn()
        // After the refresh, the stored token must differ from the one signed in with, while
        // MainActivity still starts.
        harness.stub.state.expireAccessTokens()
        val activity = launch()
        assertNotEquals(token, harness.component.authDataStoreProvider.get().getAuthToken())
        assertMainStarts(activity)
    }
}
