package ua.com.wl.presentation.screens.pre_order

import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner

/** Pre-order detail, opened from the purchases' pre-orders tab after the consumer placed a pre-order. */
@RunWith(AppTestRunner::class)
class PreOrderDetailTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun aPlacedPreOrderOpensFromThePurchasesWithItsStatusAndTotal() {
        val main = harness.ordering()
        harness.waitFor { main.getString(R.string.ORDER_ACTION) in texts(main) }
        click(main, main.getString(R.string.ORDER_ACTION))
        harness.waitFor { main.getString(R.string.ORDER_ACCEPTED) in texts(main) }
        click(main, main.getString(R.string.DONE))
        // Done takes the user to home's tab, whose controller then opens the purchases once the tab is shown
        // (the switch back to home is a pending fragment transaction, and a detached host drops a navigation).
        harness.waitFor { AppHarness.shownDestinations(main) == listOf(R.id.homeFragment) }
        val consumer = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.id
        assertTrue(harness.waitFor { harness.stub.state.preOrders[consumer].orEmpty().isNotEmpty() })
        val number = harness.stub.state.preOrders[consumer]!!.single().get("number").asString

        harness.navigate(main, R.id.purchasesFragment)
        click(main, main.getString(R.string.ORDERS))
        val title = main.getString(R.string.PRE_ORDER_NUMBER, number)
        assertTrue(texts(main).toString(), harness.waitFor(30) { title in texts(main) })
        click(main, title)

        assertTrue(texts(main).toString(), harness.waitFor(30) { main.getString(R.string.SHOP_INFO) in texts(main) })
        val shown = texts(main)
        assertTrue(shown.toString(), main.getString(R.string.OPENED) in shown)
        assertTrue(shown.toString(), shown.any { it.contains("45") })

        // A receipt line names no screen: tapping it leaves the detail open.
        val product = harness.stub.state.preOrders[consumer]!!.single().getAsJsonArray("receipts")[0].asJsonObject.get("product").asString
        click(main, product)
        harness.settle(1)
        assertTrue(texts(main).toString(), main.getString(R.string.SHOP_INFO) in texts(main))
    }
}
