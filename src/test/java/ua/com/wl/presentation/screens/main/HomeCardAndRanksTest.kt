package ua.com.wl.presentation.screens.main

import com.google.gson.JsonObject
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.uployal.brokenbro.R
import java.time.LocalDate
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.semantics
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner

/**
 * Home, the card tab, the ranks and the tabs' reselect, opened from the program's start by a consumer signed in
 * against the stub.
 */
@RunWith(AppTestRunner::class)
class HomeCardAndRanksTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    /** The main screen of the signed-in consumer whose stub profile [change] edited first. */
    private fun main(change: (JsonObject) -> Unit = {}): MainActivity =
        harness.signedInMain { harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.apply(change) }

    private fun shown(main: MainActivity) = texts(main).joinToString("\n")

    @Test
    fun homeShowsTheConsumersNameAndBalanceFromTheStub() {
        // Without a rank the home greets the consumer by name where the rank would be.
        val main = main {
            it.addProperty("first_name", "Olena")
            it.addProperty("money_balance", "125.50")
            it.remove("rank")
        }
        assertTrue(shown(main), harness.waitFor { shown(main).contains("Olena") && shown(main).contains("125,50") })
    }

    @Test
    fun tappingTheCardTabShowsTheCardNumber() {
        val main = main()
        val number = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.profile.get("card_number").asString
        harness.tab(main, R.id.nav_item_card)
        assertTrue(shown(main), harness.waitFor { shown(main).contains(number) })
    }

    @Test
    fun homesRankBlockOpensTheRanksAndTheBalanceBlockTheTransactionsHistory() {
        val main = main()
        assertTrue(shown(main), harness.waitFor { shown(main).contains("Your rank") })
        click(main, "Your rank")
        // The current rank's block, and the page of the rank the consumer goes for next.
        assertTrue(shown(main), harness.waitFor(30) { shown(main).contains("Bronze") && shown(main).contains("Silver") })
        val controller = main.navControllerLiveData!!.value!!
        assertEquals(R.id.ranksFragment, controller.currentDestination?.id)
        controller.popBackStack()
        assertTrue(shown(main), harness.waitFor { shown(main).contains("Balance") })
        click(main, "Balance")
        assertTrue(harness.waitFor { controller.currentDestination?.id == R.id.transactionsHistoryFragment })
    }

    @Test
    fun homesRankRingShowsTheProgressTowardTheNextRank() {
        // Registered 30 days ago with 100 of the 500 bonuses Silver asks: the days criterion is
        // met (100 %), the bonuses one is at 20 %, so the ring stands at their mean, 60 %.
        val main = main {
            it.addProperty("registered_at", LocalDate.now().minusDays(30).toString())
            it.addProperty("bonuses_balance", "100.00")
        }
        assertTrue(shown(main), harness.waitFor { shown(main).contains("Bronze") })
        fun rings() = semantics(main).mapNotNull { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current }
        assertTrue("${rings()}", harness.waitFor { rings().any { abs(it - 0.6f) < 0.001f } })
    }

    @Test
    fun reselectingTheShownTabTakesItBackToItsStart() {
        val main = main()
        val controller = main.navControllerLiveData!!.value!!
        controller.navigate(R.id.updatePrivacyPolicy)
        harness.settle(1)
        assertEquals(R.id.updatePrivacyPolicyFragment, controller.currentDestination?.id)
        harness.tab(main, R.id.nav_item_home)
        assertEquals(R.id.homeFragment, controller.currentDestination?.id)
    }
}
