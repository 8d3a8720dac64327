package ua.com.wl.presentation.screens.cart.ordering

import io.uployal.brokenbro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType

/** Ordering, reached from the cart that the menu filled, signed in with a shop chosen. */
@RunWith(AppTestRunner::class)
class OrderingTest {

    private val harness = AppHarness()
    private val shops = harness.component.shopsInteractorProvider.get()

    @After
    fun stop() = harness.stop()

    @Test
    fun orderingOffersTheShopsWaysAndPaymentsAndStartsWithTakeaway() {
        val main = harness.ordering()
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.PAYMENT_TYPE) in texts(main) })
        val texts = texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf(main.getString(R.string.TAKEAWAY), main.getString(R.string.IN_PLACE),
            main.getString(R.string.CASH), main.getString(R.string.BY_CARD))))
        // Shop 1 delivers nothing: takeaway, its first way, is the pre-order's default.
        val shop = runBlocking { shops.fetchShop(1L) }
        assertEquals(PreOrderDeliveryType.TAKEAWAY, shop?.preOrderParams?.deliveryType)
    }
}
