package ua.com.wl.presentation.screens.cart.ordering

import io.uployal.brokenbro.R
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderDeliveryType
import ua.com.wl.dlp.data.db.entities.shop.setPreOrderParams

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
        // The total is the cart's: one Espresso.
        assertTrue(texts.toString(), texts[texts.indexOf(main.getString(R.string.TOTAL)) + 1].startsWith("45,00"))
        // Shop 1 delivers nothing: takeaway, its first way, is the pre-order's default.
        val shop = runBlocking { shops.fetchShop(1L) }
        assertEquals(PreOrderDeliveryType.TAKEAWAY, shop?.preOrderParams?.deliveryType)
    }

    @Test
    fun theShopChosenInTheSelectorIsTheOneTheCartAndOrderingUse() {
        // Shop 2, picked in the selector, delivers (shop 1 does not); its cart reached ordering.
        val main = harness.ordering(shopId = 2L)
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.PAYMENT_TYPE) in texts(main) })
        assertTrue(texts(main).toString(), main.getString(R.string.DELIVERY) in texts(main))
        assertEquals(2L, runBlocking { shops.getCurrentShopChain(shops.isChainSelectionEnabled(), false).getOrThrow()?.shopId })
    }

    @Test
    fun anOrderingTimeThatHasPassedIsRefusedAndNothingIsSent() {
        val main = harness.ordering()
        assertTrue(harness.waitFor { main.getString(R.string.PAYMENT_TYPE) in texts(main) })
        // The time chosen on an earlier visit, kept with the shop, has passed by now.
        val yesterday = LocalDate.now().minusDays(1).toString()
        runBlocking {
            shops.fetchShop(1L)!!.run {
                setPreOrderParams(preOrderParams!!.copy(date = yesterday, asap = false))
                shops.saveShop(this)
            }
        }
        harness.settle(2)
        click(main, main.getString(R.string.ORDER_ACTION))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_NOT_AVAILABLE_AT_TIME) in texts(main) })
        harness.settle(2)
        assertTrue(harness.stub.server.log.none { it.startsWith("POST /api/mobile/v2") && "pre-order" in it })
    }
}
