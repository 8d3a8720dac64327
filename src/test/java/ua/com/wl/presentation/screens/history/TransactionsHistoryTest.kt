/*
 * Checks that transactions seeded into the stub's history for the signed-in consumer appear in the
 * transactions history when MainActivity starts with the extras of a tapped cash-back
 * notification. The stub state is seeded before the activity is built. The test then checks the
 * start destination, waits for the list, and looks for each amount, sign and description.
 */
package ua.com.wl.presentation.screens.history

import android.content.Intent
import io.uployal.brokenbro.R
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.history

/** The transactions history, opened as a tapped cash-back notification opens it, signed in. */
@RunWith(AppTestRunner::class)
class TransactionsHistoryTest {

    /**
     * The onboarding flag goes into the harness's settings at construction, before any test body
     * builds an activity.
     */
    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    @Test
    fun theHistoryListsTheStubsTransactionsWordedByTheirOperation() {
        harness.signedIn()
        val consumer = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!
        harness.stub.state.history.apply {
            // The donation's trailing charity pair names Clean river, which the loop below expects
            // on screen.
            transaction(consumer, BigDecimal("-10.00"), "donation", "Donation", null, null, "charity" to mapOf("id" to 1L, "name" to "Clean river"))
            transaction(consumer, BigDecimal("25.00"), "cash_back", "Cash back", "Pre-order 7", null)
        }
        val tap = Intent(harness.app, MainActivity::class.java).putExtra("type", "cash_back").putExtra("click_action", "NOTIFICATIONS_CATEGORY")
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        harness.settle()
        assertEquals(R.id.transactionsHistoryFragment, main.navControllerLiveData?.value?.currentDestination?.id)

        // The failure message is the texts captured before the wait, since the argument is
        // evaluated first.
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).contains("Cashback") })
        val shown = texts(main)
        // Amounts appear with an explicit sign and a space: 25.00 shows as + 25.00 and -10.00 as -
        // 10.00.
        for (text in listOf("Cashback", "+ 25.00", "Pre-order 7", "Donation", "- 10.00", "Clean river")) {
            assertTrue("$text in $shown", text in shown)
        }
    }
}
