/*
 * Signs in, opens the shop selector, then the map sheet for one shop, waits until that shop's name
 * shows, taps it and checks that the nav controller lands on the shop detail.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentDirections

/** The shop map sheet of the selector (the map itself draws nothing without Play services). */
@RunWith(AppTestRunner::class)
class ShopMapTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun theShopMapShowsTheChosenShopAndOpensItsDetail() {
        val main = harness.signedInMain()
        harness.navigate(main, R.id.action_global_select_shop)
        // A shop row's map button on the selector.
        harness.open(main, ShopChainSelectorFragmentDirections.createMap(3L, null))
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Green Table Old Town") })

        click(main, "Green Table Old Town")
        harness.settle()
        // The current destination after the tap must be shopFragment.
        assertEquals(R.id.shopFragment, main.navControllerLiveData!!.value!!.currentDestination?.id)
    }
}
