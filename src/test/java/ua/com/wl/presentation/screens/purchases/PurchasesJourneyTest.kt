/*
 * Exercises the purchases list, an order's detail and its rating through the running app against
 * the stub backend. Every test enters through purchases(), which signs in, navigates to the
 * purchases destination and waits for the order cards. stubOrder reads the stub's stored order
 * back, so a test can check what the app sent. Checks go against the visible texts, the stub
 * server's request log, or the stub's seed, which one test edits before the screen opens so that
 * the app loads the altered receipt.
 */
package ua.com.wl.presentation.screens.purchases

import com.google.gson.JsonNull
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.isEnabled
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.touch
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.stub.string

/** The consumer's purchases, an order's detail and its rating, against the stub's closed orders. */
// Tall enough for both orders' cards.
@Config(qualifiers = "w411dp-h1200dp")
@RunWith(AppTestRunner::class)
class PurchasesJourneyTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    private fun purchases(): MainActivity = harness.signedInMain().also { main ->
        harness.navigate(main, R.id.purchasesFragment)
        // The list loads asynchronously, so this waits (with the longer limit of 60) until a card
        // title starting with "Order №" shows; without it, the checks would run on an empty
        // screen.
        harness.waitFor(60) { texts(main).any { it.startsWith("Order №") } }
    }

    private fun stubOrder(number: String) = harness.stub.state.run {
        // Orders are keyed by consumer id. getValue throws if that consumer has no entry, and
        // first throws if no order has the number, so a missing order fails the test instead of
        // yielding null.
        orders.getValue(consumerByPhone(AppHarness.PHONE)!!.id).first { it.string("number") == number }
    }

    @Test
    fun purchasesListTheConsumersOrders() {
        val main = purchases()
        val shown = texts(main)
        assertTrue(shown.toString(), shown.any { it == "Order №A-9001" })
        assertTrue(shown.toString(), shown.any { it == "Order №A-9002" })
    }

    @Test
    fun anOrderShowsItsReceiptTotalAsTheStubComputedIt() {
        val main = purchases()
        click(main, "Order №A-9001")
        // Waits for the detail to load before the total is checked.
        harness.waitFor { texts(main).any { it.contains("142") } }
        // Two lattes at 55.00 and a croissant at 32.00 instead of 40.00.
        assertTrue(texts(main).toString(), texts(main).any { it.contains("142") })
    }

    @Test
    fun eachPullOnAnOrderReloadsIt() {
        val main = purchases()
        click(main, "Order №A-9001")
        harness.waitFor { "Latte" in texts(main) }
        // Lets the opening load finish, so its request is already inside before and not in the
        // difference.
        harness.settle(1)
        // matches needs the whole log line to fit, so only single-order GETs with a numeric id
        // count, not list requests or other methods.
        val loads = { harness.stub.server.log.count { Regex("GET /api/mobile/v2/order/\\d+/").matches(it) } }
        val before = loads()
        // The reloaded order is the same as the shown one; the second pull still reloads.
        harness.pullDown(main)
        harness.pullDown(main)
        // Two pulls must add exactly two requests, for example 1 before and 3 after.
        assertEquals(before + 2, loads())
    }

    @Test
    fun aRatingWithStarsAndCommentIsStoredAndShown() {
        val main = purchases()
        click(main, "Order №A-9002")
        harness.waitFor { "Pizza Margherita" in texts(main) }
        // The receipt's redeemed points, debited.
        assertTrue(texts(main).toString(), "-20 bonuses" in texts(main))
        // The rate block shows the order's score, none yet.
        click(main, "0")
        harness.settle()
        // The touch lands at 0.7 of the rating bar's width, which the assertions below expect to
        // store and show 4.
        touch(main, "rating 0", 0.7f)
        harness.settle(1)
        type(main, "Tasty and quick")
        harness.settle(1)
        click(main, main.getString(R.string.RATE_ACTION))
        // The rate is absent or null until the stub stores it as a JSON object.
        harness.waitFor { stubOrder("A-9002").get("rate")?.isJsonObject == true }

        val rate = stubOrder("A-9002").getAsJsonObject("rate")
        assertEquals(4L, rate.get("value").asLong)
        assertEquals("Tasty and quick", rate.string("comment"))
        assertTrue(texts(main).toString(), texts(main).any { it == "4" })
    }

    @Test
    fun aRatingWithoutStarsIsNotSent() {
        val main = purchases()
        click(main, "Order №A-9001")
        harness.waitFor { "Latte" in texts(main) }
        click(main, "0")
        harness.settle()
        assertFalse(isEnabled(main, main.getString(R.string.RATE_ACTION)))
        // takeIf folds an explicit JsonNull into null, so a stored null and an absent rate both
        // pass.
        assertNull(stubOrder("A-9001").get("rate")?.takeIf { !it.isJsonNull })
    }

    @Test
    fun aReceiptLineWithAnEmptyDiscountPriceAndNoBonusesShowsItsPrice() {
        // The seed is edited before purchases() signs in, so the app loads the altered first trade
        // item.
        harness.stub.state.seed.getAsJsonArray("orders").map { it.asJsonObject }.first { it.string("number") == "A-9002" }
            .getAsJsonArray("trade_items")[0].asJsonObject.apply {
                addProperty("discount_price", "")
                add("bonuses", JsonNull.INSTANCE)
            }
        val main = purchases()
        click(main, "Order №A-9002")
        harness.waitFor { "Pizza Margherita" in texts(main) }
        assertTrue(texts(main).toString(), texts(main).any { it.contains("180") })
        // Neither the empty discount price nor the null bonuses may render as the literal text
        // "null".
        assertTrue(texts(main).toString(), texts(main).none { it.contains("null") })
    }
}
