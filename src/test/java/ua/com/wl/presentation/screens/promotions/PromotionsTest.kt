package ua.com.wl.presentation.screens.promotions

import androidx.navigation.ActionOnlyNavDirections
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
import ua.com.wl.presentation.screens.main.MainActivity

/** Promotions, their filter and detail, and the chain's overall promotions, signed in. */
@RunWith(AppTestRunner::class)
class PromotionsTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    /** Makes [shopId] the current shop, as choosing it in the shops list does. */
    private fun chooseShop(shopId: Long) {
        harness.currentShop(shopId)
        harness.settle()
    }

    private fun promotionsOf(shopId: Long): MainActivity = harness.signedInMain().also {
        chooseShop(shopId)
        harness.open(it, ActionOnlyNavDirections(R.id.promotions))
    }

    private fun shown(main: MainActivity) = texts(main)

    @Test
    fun thePromotionsListShowsTheCurrentShopsPromotions() {
        val main = promotionsOf(1)
        assertTrue(shown(main).toString(), shown(main).contains("Morning pastry deal"))
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Soup season cash back"))
    }

    @Test
    fun theFilterLeavesOnlyThePromotionsOfTheTickedType() {
        val main = promotionsOf(1)
        click(main, "filter")
        harness.settle()
        click(main, main.getString(R.string.RECEIPT_CASH_BACK))
        harness.settle(1)
        click(main, main.getString(R.string.APPLY_TITLE))
        harness.settle()
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Morning pastry deal"))
    }

    @Test
    fun aPromotionOpensWithItsConditionsAndPeriod() {
        val main = promotionsOf(1)
        click(main, "Morning pastry deal")
        harness.settle()
        assertTrue(shown(main).toString(), shown(main).contains("Any purchase of the marked items"))
        assertTrue(shown(main).toString(), shown(main).contains("01.01.24 – 31.12.30"))
    }

    @Test
    fun theOverallPromotionsWithOneShopChosenListOnlyThatShopsPromotions() {
        val main = harness.signedInMain()
        chooseShop(3)
        harness.open(main, ActionOnlyNavDirections(R.id.overallPromotions))
        assertTrue(shown(main).toString(), shown(main).contains("Soup season cash back"))
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Morning pastry deal"))
    }
}
