/*
 * Places a pre-order from the ordering screen and checks the one the stub recorded for the
 * signed-in consumer. The cart holds one Espresso at 45. The test checks the takeaway delivery
 * type, the single receipt line and the total.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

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

/** Order accepted, reached from ordering, the cart filled through the menu, signed in with a shop chosen. */
@RunWith(AppTestRunner::class)
class OrderAcceptedTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun placingATakeoutPreOrderReachesOrderAcceptedAndTheStubHoldsItsOffersAndTotal() {
        val main = harness.ordering()
        assertTrue(harness.waitFor { main.getString(R.string.ORDER_ACTION) in texts(main) })
        click(main, main.getString(R.string.ORDER_ACTION))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACCEPTED) in texts(main) })
        click(main, main.getString(R.string.DONE))
        val consumer = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.id
        // Recording may trail the screens, so the test waits. orEmpty treats a consumer with no
        // entry yet as having no orders.
        assertTrue(harness.waitFor { harness.stub.state.preOrders[consumer].orEmpty().isNotEmpty() })
        // single fails if none or several pre-orders were recorded.
        val preOrder = harness.stub.state.preOrders[consumer]!!.single()
        assertEquals("takeaway", preOrder.getAsJsonObject("params").get("delivery_type").asString)
        val receipt = preOrder.getAsJsonArray("receipts").single().asJsonObject
        assertEquals("Espresso", receipt.get("product").asString)
        assertEquals(1, receipt.get("quantity").asInt)
        // One Espresso at 45 gives the total 45.00.
        assertEquals("45.00", preOrder.get("total_price").asString)
    }
}
