package ua.com.wl.presentation.screens.cart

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
import ua.com.wl.presentation.screens.main.MainActivity

/** The cart, signed in with a shop chosen and the cart filled as the menu's + fills it. */
@RunWith(AppTestRunner::class)
class CartTest {

    private val harness = AppHarness()
    private val shops = harness.component.shopsInteractorProvider.get()
    private val offers = harness.component.offersInteractorProvider.get()
    private val cart = harness.component.cartInteractorProvider.get()

    @After
    fun stop() = harness.stop()

    /** The main screen with the shop chosen and [counts] of the offers (id to count) in its cart, the cart open. */
    private fun cartOf(vararg counts: Pair<Long, Int>): MainActivity = harness.signedInMain {
        runBlocking {
            shops.setCurrentShop(SHOP, shops.isChainSelectionEnabled(), false).getOrThrow()
            counts.forEach { (offerId, count) ->
                val offer = offers.getOffer(offerId, SHOP).getOrThrow()!!
                repeat(count) { cart.addCartItem(SHOP, offer.id, offer.weightStep).getOrThrow() }
            }
        }
    }.also { harness.navigate(it, R.id.action_global_cart) }

    private fun inCart() = runBlocking { cart.fetchCartItem(SHOP).getOrThrow()!! }.associate { it.id to it.inCartQuantity }

    @Test
    fun theCartShowsItsOffersAndTheirTotalAndItsCountersChangeIt() {
        val main = cartOf(101L to 2, 106L to 1)
        assertTrue(harness.waitFor { "Espresso" in texts(main) })
        val texts = texts(main)
        // 2 x 45 + 35 = 125.
        assertTrue(texts.toString(), "Croissant" in texts && texts.any { "125" in it })
        click(main, "+")
        harness.waitFor { inCart()[106L] == 2 }
        assertEquals(mapOf(101L to 2, 106L to 2), inCart())
        assertTrue(harness.waitFor { texts(main).any { "160" in it } })
    }

    @Test
    fun clearingTheCartEmptiesItAfterTheConfirmation() {
        val main = cartOf(102L to 1)
        assertTrue(harness.waitFor { "Cappuccino" in texts(main) })
        click(main, main.getString(R.string.CLEAR))
        harness.settle(1)
        click(main, main.getString(R.string.CONFIRM))
        assertTrue(harness.waitFor { main.getString(R.string.CART_IS_EMPTY) in texts(main) })
        assertEquals(emptyMap<Long, Int>(), inCart())
    }

    companion object {
        const val SHOP = 1L
    }
}
