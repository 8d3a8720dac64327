package ua.com.wl.presentation.screens.shops

import io.uployal.brokenbro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.presentation.screens.main.MainActivity

/** Picking the city and the shop, and searching the shops, as a signed-in user does from the main screen. */
@RunWith(AppTestRunner::class)
class ShopSelectionTest {

    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    /** The signed-in user (city Riverton) on the shop selector, opened as the menu's and home's select-shop actions open it. */
    private fun selector(): MainActivity {
        val main = harness.signedInMain()
        harness.navigate(main, R.id.action_global_select_shop)
        return main
    }

    /** Where the business has several chains the selector lists them first: the user picks [chain]. */
    private fun pickChain(main: MainActivity, chain: String) {
        if (texts(main).contains(main.getString(R.string.CHAINS))) {
            click(main, chain)
            harness.settle()
        }
    }

    @Test
    fun choosingACityAndAShopFromTheSelectorMakesItTheCurrentShop() {
        val main = selector()
        click(main, "Riverton")
        harness.settle()
        click(main, "Lakeside")
        harness.settle()
        assertEquals(2L, harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("city").asLong)
        pickChain(main, "Green Table")
        assertTrue(texts(main).contains("Green Table Harbour"))
        assertFalse(texts(main).contains("Morning Bean Central"))

        click(main, "Green Table Harbour")
        harness.settle()
        assertEquals(R.id.homeFragment, main.navControllerLiveData!!.value!!.currentDestination?.id)
        // The shop that home's shop block and the menu read: the stored current shop.
        assertEquals(4L, runBlocking { UployalDatabase.getInstance(harness.app).getShopsDao().getCurrentShopChain(false, true) }?.shopId)
    }

    /** The main screen finds no shop in the consumer's city: the city selector, then the shop selector, then home. */
    @Test
    fun aConsumerWhoseCityHasNoShopIsAskedForACityAndThenAShop() {
        val main = harness.signedInMain {
            harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.addProperty("city", 99)
        }
        harness.settle()
        click(main, "Lakeside")
        harness.settle()
        assertEquals(2L, harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("city").asLong)
        pickChain(main, "Green Table")
        click(main, "Green Table Harbour")
        harness.settle()
        assertEquals(R.id.homeFragment, main.navControllerLiveData!!.value!!.currentDestination?.id)
    }

    @Test
    fun searchingShopsByAWordFindsOnlyTheMatchingShops() {
        val main = selector()
        pickChain(main, "Morning Bean")
        click(main, main.getString(R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER))
        harness.settle()
        type(main, "Market")
        harness.settle()
        // "Market" is in the address of Morning Bean Central only.
        assertTrue(texts(main).contains("Morning Bean Central"))
        assertFalse(texts(main).contains("Morning Bean Riverside"))
        assertFalse(texts(main).contains("Green Table Old Town"))
    }

    @Test
    fun aSearchWithNoMatchShowsTheEmptyState() {
        val main = selector()
        pickChain(main, "Morning Bean")
        click(main, main.getString(R.string.ESTABLISHMENTS_SEARCH_PLACEHOLDER))
        harness.settle()
        type(main, "Zanzibar")
        harness.settle()
        assertTrue(texts(main).contains(main.getString(R.string.SEARCH_NO_ITEMS)))
        assertFalse(texts(main).any { it.startsWith("Morning Bean") || it.startsWith("Green Table") })
    }
}
