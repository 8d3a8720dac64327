package ua.com.wl.start

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import io.uployal.brokenbro.R
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import ua.com.wl.AppTestRunner
import ua.com.wl.core.App
import ua.com.wl.core.di.DaggerAppComponent
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.presentation.screens.auth.AuthActivity
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.StubBackend

/**
 * The program's start, as a phone starts it: App from the manifest and its component, the
 * launcher activity, the stub backend behind DLP_HOST_URL.
 */
@RunWith(AppTestRunner::class)
class ProgramStartTest {

    private val stub = StubBackend().start()
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val component = app.appComponent.value as DaggerAppComponent
    private val settings = component.configurator().properties.also { it["DLP_HOST_URL"] = stub.url }

    @After
    fun stop() = stub.stop()

    private fun online() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun launch(): AuthActivity {
        online()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Lets [seconds] pass on the main looper, giving the background work real time too. */
    private fun settle(seconds: Int = 6) = repeat(seconds * 4) {
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AuthActivity.destination() = Navigation.findNavController(this, R.id.nav_host_auth).currentDestination?.id

    /** A consumer registered with the stub by SMS code, signed in on this phone. */
    private fun signedIn(): String {
        val phone = "+38(050)111-22-33"
        post("api/mobile/v2.3/consumer/registration/check/", """{"mobile_phone":"$phone"}""")
        val answer = post("api/mobile/v2/consumer/registration/",
            """{"city":1,"mobile_phone":"$phone","code":"${stub.state.smsCodes.getValue(phone)}"}""")
        val token = Regex("\"token\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        component.authDataStoreProvider.get().apply {
            setAuthToken(token)
            setRefreshToken(Regex("\"refresh_token\":\"([^\"]+)\"").find(answer)!!.groupValues[1])
        }
        return token
    }

    private fun post(path: String, body: String): String = (URL(stub.url + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.reader().use { it.readText() }
    }

    @Test
    fun firstLaunchGoesFromSplashToOnboardingOrAuthenticationAsTheSettingsSay() {
        assertEquals(R.id.onboardingFragment, launch().destination())

        settings["DLP_AUTH_SHOW_ONBOARDING"] = "false"
        assertEquals(R.id.authenticationFragment, launch().destination())
    }

    @Test
    fun finishingOnboardingLandsOnAuthenticationAndIsRemembered() {
        val first = launch()
        first.findViewById<android.view.View>(R.id.skip_button).performClick()
        settle(1)
        assertEquals(R.id.authenticationFragment, first.destination())
        assertFalse(AppPreferences(app).sharedPreferences.getBoolean("show_onboarding", true))

        assertEquals(R.id.authenticationFragment, launch().destination())
    }

    @Test
    fun anAcceptedTokenOpensTheMainScreen() {
        signedIn()
        val activity = launch()
        settle(4)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun anExpiredTokenIsRefreshedFirst() {
        val token = signedIn()
        stub.state.expireAccessTokens()
        val activity = launch()
        settle(4)
        assertNotEquals(token, component.authDataStoreProvider.get().getAuthToken())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
