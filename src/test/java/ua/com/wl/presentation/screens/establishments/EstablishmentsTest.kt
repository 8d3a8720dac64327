package ua.com.wl.presentation.screens.establishments

import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner

/** The establishments (Other's map item): every shop of the business, or those of the city the filter chose. */
@RunWith(AppTestRunner::class)
class EstablishmentsTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun theCitiesFilterNarrowsTheEstablishmentsList() {
        val main = harness.signedInMain()
        // Other's map item takes this action.
        harness.navigate(main, R.id.action_global_establishments)
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("List") })
        click(main, "List")
        // Seed: three shops in Riverton, one (Green Table Harbour) in Lakeside.
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Morning Bean Riverside") })
        assertTrue(texts(main).contains("Green Table Harbour"))

        // The list's filter button opens the cities filter with no city chosen.
        harness.open(main, EstablishmentsFragmentDirections.Filter(-1L))
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Lakeside") })
        click(main, "Lakeside")
        harness.settle()
        click(main, "List")
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Green Table Harbour") && !texts(main).contains("Morning Bean Riverside") })
        assertFalse(texts(main).contains("Morning Bean Central"))
    }
}
