/*
 * Fills the cart of shop 1 by pressing the menu's + on its first offer, then opens the cart and
 * checks what it shows against the stored cart. inCart reads that cart from the cart interactor as
 * a map of offer id to quantity. It is used both to wait after each click and to assert the final
 * contents.
 */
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

/** The cart, signed in with a shop chosen and the cart filled through the menu. */
@RunWith(AppTestRunner::class)
class CartTest {

    private val harness = AppHarness()
    private val cart = harness.component.cartInteractorProvider.get()

    @After
    fun stop() = harness.stop()

    /** The main screen with the shop chosen, [count] of the menu's first offer (Espresso, 45) added with its +, the cart open. */
    private fun cartOf(count: Int): MainActivity = harness.signedInMain { harness.currentShop(SHOP) }.also { main ->
        harness.tab(main, R.id.nav_item_offers)
        harness.waitFor { "+" in texts(main) }
        // Each press waits until offer 101 holds repetition index plus one. With a count of 2, it
        // waits for 1 and then for 2, so clicks never outrun the stored cart.
        repeat(count) { click(main, "+"); harness.waitFor(5) { inCart()[101L] == it + 1 } }
        harness.navigate(main, R.id.action_global_cart)
    }

    /**
     * getOrThrow rethrows a failed fetch and the !! fails on a null list. Either way the test
     * stops instead of seeing an empty map.
     */
    private fun inCart() = runBlocking { cart.fetchCartItem(SHOP).getOrThrow()!! }.associate { it.id to it.inCartQuantity }

    @Test
    fun theCartShowsItsOffersAndTheirTotalAndItsCountersChangeIt() {
        val main = cartOf(2)
        assertTrue(harness.waitFor { "Espresso" in texts(main) })
        // 2 x 45 = 90.
        assertTrue(texts(main).toString(), texts(main).any { "90" in it })
        click(main, "+")
        harness.waitFor { inCart()[101L] == 3 }
        // Comparing whole maps also proves that no other offer entered the cart.
        assertEquals(mapOf(101L to 3), inCart())
        // One more + gives 3 x 45 = 135.
        assertTrue(harness.waitFor { texts(main).any { "135" in it } })
    }

    @Test
    fun clearingTheCartEmptiesItAfterTheConfirmation() {
        val main = cartOf(1)
        assertTrue(harness.waitFor { "Espresso" in texts(main) })
        click(main, main.getString(R.string.CLEAR))
        harness.settle(1)
        click(main, main.getString(R.string.CONFIRM))
        assertTrue(harness.waitFor { main.getString(R.string.CART_IS_EMPTY) in texts(main) })
        assertEquals(emptyMap<Long, Int>(), inCart())
    }

    companion object {
        /**
         * The same id is used to choose the shop and to read the cart, so both refer to the same
         * cart.
         */
        const val SHOP = 1L
    }
}
