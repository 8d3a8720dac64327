package ua.com.wl.presentation.screens.other

import androidx.navigation.Navigation
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.auth.AuthActivity

/** The Other tab of the running app, signed in. */
@RunWith(AppTestRunner::class)
class OtherScreenTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun signingOutFromOtherLandsOnAuthenticationWithNoTokenStored() {
        harness.settings["DLP_AUTH_SHOW_ONBOARDING"] = "false"
        val main = harness.signedInMain()
        harness.tab(main, R.id.nav_item_other)
        println(texts(main))
        click(main, "Sign out")
        harness.settle()
        println(texts(main))
        click(main, "Sign out")
        harness.settle()

        val auth = harness.follow(main, AuthActivity::class.java)
        assertEquals(R.id.authenticationFragment, Navigation.findNavController(auth, R.id.nav_host_auth).currentDestination?.id)
        assertNull(harness.component.authDataStoreProvider.get().getAuthToken())
    }
}
