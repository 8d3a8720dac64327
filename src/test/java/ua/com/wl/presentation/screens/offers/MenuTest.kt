/*
 * Runs the menu tab, the novelties and the offer screens against the stub, for a consumer signed
 * in with shop 1 chosen or with no shop. Tests reach the menu by selecting its tab. They then
 * check the shown texts, the cart read back through the cart interactor, the favourites the stub
 * stores, or the search's notes. Search is checked through views rather than Compose semantics,
 * since its result list and notes are views; shownTexts walks the view tree and skips anything not
 * shown.
 */
package ua.com.wl.presentation.screens.offers

import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import io.uployal.brokenbro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.text
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity

/** The menu tab, the novelties and the offer screen, signed in, from the program's start. */
@RunWith(AppTestRunner::class)
class MenuTest {

    private val harness = AppHarness()
    /**
     * Taken from the harness's component once per test instance and read directly in the cart
     * test.
     */
    private val cart = harness.component.cartInteractorProvider.get()

    @After
    fun stop() = harness.stop()

    /** Signed in, with the shop [shopId] chosen as the shop selector stores it (none: no shop). */
    private fun main(shopId: Long? = SHOP): MainActivity = harness.signedInMain {
        // A null shopId chooses nothing, so the app starts with no current shop.
        shopId?.let(harness::currentShop)
    }

    /**
     * Selects the menu tab and returns the same activity, so calls chain as main().menu().
     */
    private fun MainActivity.menu() = apply { harness.tab(this, R.id.nav_item_offers) }

    @Test
    fun theMenuListsTheShopsRubricsAndTheOffersOfTheFirst() {
        val texts = texts(main().menu())
        assertTrue(texts.toString(), texts.containsAll(listOf("Drinks", "Bakery", "Espresso", "Cappuccino")))
        // Mains has no offers in this shop; Bakery's offers wait on its page.
        assertFalse(texts.toString(), "Mains" in texts || "Croissant" in texts)
    }

    @Test
    fun addingAnOfferTwiceAndRemovingItOnceLeavesOneInTheCart() {
        val main = main().menu()
        // Two taps on plus, each followed by settle(2), then one tap on minus, so the expected
        // cart is one line with quantity 2 − 1 = 1.
        repeat(2) { click(main, "+"); harness.settle(2) }
        click(main, "-")
        harness.settle(2)
        // fetchCartItem is called inside runBlocking; getOrThrow fails the test on an error result
        // and !! fails it on a null cart.
        val items = runBlocking { cart.fetchCartItem(SHOP).getOrThrow()!! }
        assertEquals(listOf(1), items.map { it.inCartQuantity })
    }

    @Test
    fun markingAnOfferFavouriteIsKeptByTheStub() {
        val main = main().menu()
        click(main, "Espresso")
        harness.settle()
        click(main, main.getString(R.string.ADD_TO_FAVOURITES))
        harness.settle()
        assertEquals(setOf(101L), harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.favourites)
        assertTrue(main.getString(R.string.REMOVE_FROM_FAVOURITES) in texts(main))
    }

    @Test
    fun withNoShopChosenTheMenuShowsItsNoShopState() {
        val main = main(shopId = null).menu()
        assertTrue(texts(main).toString(), main.getString(R.string.CHOOSE_SHOP_TO_VIEW_MENU) in texts(main))
    }

    @Test
    fun theNoveltiesListTheShopsNewOffers() {
        val main = main()
        harness.navigate(main, R.id.noveltyOffers)
        // The wait's result is not asserted here; the assertions below report the texts if it ran
        // out.
        harness.waitFor { "Flat White" in texts(main) }
        val texts = texts(main)
        assertTrue(texts.toString(), texts.contains("Flat White"))
        assertFalse(texts.toString(), texts.contains("Espresso"))
    }

    @Test
    fun searchFindsAnOfferOfTheChosenShop() {
        val main = main().menu()
        // The menu's search is the one button of its top bar, an icon without a label.
        fun SemanticsNode.labelled(): Boolean = text().isNotEmpty() || children.any { it.labelled() }
        // The search button is the topmost clickable node with no text in itself or any
        // descendant; its click action is invoked directly instead of a touch.
        AppHarness.semantics(main).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !it.labelled() }
            .minBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!.invoke()
        harness.settle()
        // Fails with the shown texts when the search field is absent, before the setText calls
        // below use it.
        check(main.findViewById<View>(androidx.appcompat.R.id.search_src_text) != null) { texts(main).toString() }
        // An empty or short query shows the note that asks for three characters.
        val note = main.getString(R.string.STUB_SEARCH_OFFERS)
        assertTrue(shownTexts(main).toString(), harness.waitFor { note in shownTexts(main) })
        // cinnamon has eight characters, above the three-character minimum, so the result Cinnamon
        // Roll must appear and neither note may.
        main.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).setText("cinnamon")
        harness.waitFor { "Cinnamon Roll" in shownTexts(main) }
        val shown = shownTexts(main)
        assertTrue(shown.toString(), "Cinnamon Roll" in shown)
        assertFalse(shown.toString(), main.getString(R.string.STUB_EMPTY_SEARCH) in shown || main.getString(R.string.STUB_SEARCH_OFFERS) in shown)

        // ci has two characters, under the minimum, so the note must come back and the earlier
        // result must go.
        main.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).setText("ci")
        assertTrue(shownTexts(main).toString(), harness.waitFor { note in shownTexts(main) && "Cinnamon Roll" !in shownTexts(main) })

        main.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).setText("zanzibar")
        harness.waitFor { main.getString(R.string.STUB_EMPTY_SEARCH) in shownTexts(main) }
        // Keeps only the two notes and the result among the shown texts; exactly one entry, the
        // empty-search note, may remain.
        assertEquals(listOf(main.getString(R.string.STUB_EMPTY_SEARCH)),
            shownTexts(main).filter { it == main.getString(R.string.STUB_EMPTY_SEARCH) || it == main.getString(R.string.STUB_SEARCH_OFFERS) || it == "Cinnamon Roll" })
    }

    /** The texts of the views shown in [main] (the search's list and its notes are views). */
    private fun shownTexts(main: MainActivity): List<String> {
        // Recursive walk: a hidden view drops its whole subtree, a TextView adds its text, a group
        // adds its children in order, and anything else adds nothing. The search field is a
        // TextView, so the typed query is in the list too.
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(main.window.decorView)
    }

    private companion object {
        /**
         * The shop chosen by default in main() and read back in the cart test.
         */
        const val SHOP = 1L
    }
}
