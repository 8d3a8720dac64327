package ua.com.wl.presentation.screens.cart.ordering

import io.uployal.brokenbro.R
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
import ua.com.wl.presentation.screens.main.MainActivity

/** Ordering, reached from the cart that the menu filled, signed in with a shop chosen. */
@RunWith(AppTestRunner::class)
class OrderingTest {

    private val harness = AppHarness()
    private val shops = harness.component.shopsInteractorProvider.get()

    @After
    fun stop() = harness.stop()

    /** The ordering screen of shop [shop] with the menu's first offer in the cart. */
    private fun ordering(shop: Long = 1L): MainActivity = harness.signedInMain {
        runBlocking { shops.setCurrentShop(shop, shops.isChainSelectionEnabled(), false).getOrThrow() }
    }.also { main ->
        harness.tab(main, R.id.nav_item_offers)
        harness.waitFor { "+" in texts(main) }
        click(main, "+")
        harness.settle(2)
        harness.navigate(main, R.id.action_global_cart)
        assertTrue(harness.waitFor { main.getString(R.string.GO_TO_ORDERING) in texts(main) })
        click(main, main.getString(R.string.GO_TO_ORDERING))
    }

    @Test
    fun orderingOffersTheShopsWaysAndPaymentsAndStartsWithTakeaway() {
        val main = ordering()
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.PAYMENT_TYPE) in texts(main) })
        val texts = texts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf(main.getString(R.string.TAKEAWAY), main.getString(R.string.IN_PLACE),
            main.getString(R.string.CASH), main.getString(R.string.BY_CARD))))
        // Shop 1 delivers nothing: takeaway, its first way, is the pre-order's default.
        val shop = runBlocking { shops.fetchShop(1L) }
        assertEquals(PreOrderDeliveryType.TAKEAWAY, shop?.preOrderParams?.deliveryType)
    }
}
