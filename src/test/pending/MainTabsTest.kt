package ua.com.wl.presentation.screens.main

import com.google.android.material.bottomnavigation.BottomNavigationView
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner

/**
 * The main screen's home and card tabs, signed in against the stub.
 */
@RunWith(AppTestRunner::class)
class MainTabsTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    /** The signed-in consumer as the stub holds it, after [change], on the opened main screen. */
    private fun mainScreen(change: (com.google.gson.JsonObject) -> Unit = {}): MainActivity {
        harness.signedIn()
        harness.stub.state.consumerByPhone("+38(050)111-22-33")!!.profile.apply(change)
        return harness.follow(harness.launch(), MainActivity::class.java).also { harness.settle() }
    }

    @Test
    fun homeGreetsTheConsumerByNameWithTheBalance() {
        val main = mainScreen {
            it.addProperty("first_name", "Olena")
            it.addProperty("money_balance", "125.50")
            it.remove("rank")
        }
        val shown = texts(main).joinToString("\n")
        assertTrue(shown, shown.contains("Olena"))
        assertTrue(shown, shown.contains("125"))
    }

    @Test
    fun theCardTabShowsTheCardNumber() {
        val main = mainScreen()
        val number = harness.stub.state.consumerByPhone("+38(050)111-22-33")!!.profile.get("card_number").asString
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = R.id.nav_item_card
        harness.settle()
        val shown = texts(main).joinToString("\n")
        assertTrue(shown, shown.contains(number))
    }

    @Test
    fun reselectingTheShownTabTakesItBackToItsStart() {
        val main = mainScreen()
        val controller = main.navControllerLiveData!!.value!!
        controller.navigate(R.id.updatePrivacyPolicy)
        harness.settle(1)
        assertEquals(R.id.updatePrivacyPolicyFragment, controller.currentDestination?.id)
        main.findViewById<BottomNavigationView>(R.id.navigation_view).selectedItemId = R.id.nav_item_home
        harness.settle(1)
        assertEquals(R.id.homeFragment, controller.currentDestination?.id)
    }
}
