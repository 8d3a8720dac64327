/*
 * Checks that Configurator reads the app's shipped properties and falls back when a value is
 * missing or malformed. The tests change entries in its mutable properties map and read them back
 * through typed getters. The validator's phone pattern is taken from the configured country.
 */
package ua.com.wl.data.properties

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.utils.Validator

@RunWith(AppTestRunner::class)
class ConfiguratorTest {

    /**
     * Each test gets a new Configurator, since JUnit builds a new test instance for every test
     * method.
     */
    private val configurator = Configurator(ApplicationProvider.getApplicationContext())

    @Test
    fun readsTheShippedSettings() {
        assertEquals(Template.HORECA, configurator.getTemplate())
        assertEquals(30L, configurator.getAuthResendSmsIntervalSeconds())
        assertTrue(configurator.getBoolean("DLP_AUTH_SHOW_ONBOARDING", false))
        assertTrue(configurator.getString("DLP_HOST_URL", "").startsWith("http://"))
    }

    @Test
    fun missingOrMalformedSettingsFallBack() {
        // A value that is not a number yields 30, the shipped interval; a numeric one is used as
        // given.
        configurator.properties["DLP_AUTH_RESEND_SMS_INTERVAL_SECONDS"] = "soon"
        assertEquals(30L, configurator.getAuthResendSmsIntervalSeconds())
        configurator.properties["DLP_AUTH_RESEND_SMS_INTERVAL_SECONDS"] = "45"
        assertEquals(45L, configurator.getAuthResendSmsIntervalSeconds())

        assertTrue(configurator.getBoolean("NO_SUCH_KEY", true))
        // The match ignores case: "TRUE" is true, yet "yes" is false even with default true, so
        // the default applies only when the key is missing.
        configurator.properties["FLAG"] = "TRUE"
        assertTrue(configurator.getBoolean("FLAG", false))
        configurator.properties["FLAG"] = "yes"
        assertFalse(configurator.getBoolean("FLAG", true))

        assertEquals("fallback", configurator.getProperty("NO_SUCH_KEY", "fallback"))
    }

    @Test
    fun barcodeFormatFallsBackToTheConfiguredOne() {
        // A blank or null argument falls back to the configured format, QR as shipped or EAN13
        // once set; a named format overrides it.
        assertEquals(Configurator.BarcodeFormat.QR, configurator.getBarcodeFormat(" "))
        configurator.properties["DLP_BARCODE_FORMAT"] = "EAN13"
        assertEquals(Configurator.BarcodeFormat.EAN13, configurator.getBarcodeFormat(null))
        assertEquals(Configurator.BarcodeFormat.CODE128, configurator.getBarcodeFormat("CODE128"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownTemplateIsRefused() {
        // With no template set, getTemplate throws rather than returning a default.
        configurator.properties.remove("DLP_TEMPLATE")
        configurator.getTemplate()
    }

    @Test
    fun phoneNumbersAreCheckedAgainstTheConfiguredCountry() {
        val ukraine = Regex(Validator(configurator).regex)
        assertTrue(ukraine.matches("+38(050)123-45-67"))
        assertFalse(ukraine.matches("+48 123 456 789"))

        // The country is read when a Validator is built, so a new one is needed to see the Polish
        // pattern.
        configurator.properties["DLP_COUNTRY"] = "POLAND"
        assertTrue(Regex(Validator(configurator).regex).matches("+48 123 456 789"))
    }
}
