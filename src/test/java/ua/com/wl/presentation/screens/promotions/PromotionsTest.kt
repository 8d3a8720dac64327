/*
 * Exercises promotions for a signed-in consumer. Each test sets a current shop through the harness
 * or opens a destination with ActionOnlyNavDirections, then checks the shown texts. The stub's
 * titles set the expectations: shop 1 shows the pastry and weekend promotions, and shop 3 shows
 * the soup and weekend ones. The detail test reads the offer list's rows as view holders and
 * checks each row's bound shop and rank besides its name.
 */
package ua.com.wl.presentation.screens.promotions

import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView
import io.uployal.brokenbro.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.offers.OffersAdapter

/** Promotions, their filter and detail, the chain's overall promotions and a coupon, signed in. */
@RunWith(AppTestRunner::class)
class PromotionsTest {

    /**
     * The onboarding flag is set in the harness's settings at construction, before any activity is
     * built.
     */
    private val harness = AppHarness().apply { settings["DLP_AUTH_SHOW_ONBOARDING"] = "false" }

    @After
    fun stop() = harness.stop()

    /** Makes [shopId] the current shop, as choosing it in the shops list does. */
    private fun chooseShop(shopId: Long) {
        harness.currentShop(shopId)
        harness.settle()
    }

    /**
     * The shop is chosen after sign-in and before the promotions open.
     */
    private fun promotionsOf(shopId: Long): MainActivity = harness.signedInMain().also {
        chooseShop(shopId)
        harness.open(it, ActionOnlyNavDirections(R.id.promotions))
    }

    private fun shown(main: MainActivity) = texts(main)

    @Test
    fun thePromotionsListShowsTheCurrentShopsPromotions() {
        val main = promotionsOf(1)
        assertTrue(shown(main).toString(), shown(main).contains("Morning pastry deal"))
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Soup season cash back"))
    }

    @Test
    fun theFilterLeavesOnlyThePromotionsOfTheTickedType() {
        val main = promotionsOf(1)
        // The filter is reached through the text filter. Ticking receipt cash back and applying
        // must leave the weekend promotion and drop the pastry deal.
        click(main, "filter")
        harness.settle()
        click(main, main.getString(R.string.RECEIPT_CASH_BACK))
        harness.settle(1)
        click(main, main.getString(R.string.APPLY_TITLE))
        harness.settle()
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Morning pastry deal"))
    }

    @Test
    fun aPromotionOpensWithItsConditionsPeriodAndOffers() {
        val main = promotionsOf(1)
        click(main, "Morning pastry deal")
        harness.settle()
        assertTrue(shown(main).toString(), shown(main).contains("Any purchase of the marked items"))
        // The period is two day.month.two-digit-year dates joined by an en dash.
        assertTrue(shown(main).toString(), shown(main).contains("01.01.24 – 31.12.30"))
        // Its offers are the list's rows (views), each with the current shop and the consumer's rank.
        harness.waitFor { "Cinnamon Roll" in offers(main).map { it.binding.nameTextView.text.toString() } }
        val rows = offers(main)
        assertEquals(listOf("Cappuccino", "Cinnamon Roll"), rows.map { it.binding.nameTextView.text.toString() }.sorted())
        // Every row must be bound to the current shop, id 1, and to a non-null rank.
        assertTrue(rows.all { it.shop.value?.id == 1L && it.rank.value != null })
    }

    /** The offer rows of the list shown in [main]. */
    private fun offers(main: MainActivity): List<OffersAdapter.OfferItemViewHolder> {
        // Collects every shown RecyclerView; a matched list is not searched further, and a hidden
        // list adds nothing.
        fun lists(view: View): List<RecyclerView> = when {
            view is RecyclerView && view.isShown -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Only children whose view holder is an OfferItemViewHolder count, so other row types in
        // the same lists are dropped.
        return lists(main.window.decorView).flatMap { list ->
            (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? OffersAdapter.OfferItemViewHolder }
        }
    }

    @Test
    fun theOverallPromotionsWithOneShopChosenListOnlyThatShopsPromotions() {
        val main = harness.signedInMain()
        // With shop 3 chosen, the overall promotions must show the soup and weekend promotions but
        // not shop 1's pastry deal.
        chooseShop(3)
        harness.open(main, ActionOnlyNavDirections(R.id.overallPromotions))
        assertTrue(shown(main).toString(), shown(main).contains("Soup season cash back"))
        assertTrue(shown(main).toString(), shown(main).contains("Weekend receipt cash back"))
        assertFalse(shown(main).toString(), shown(main).contains("Morning pastry deal"))
    }

    @Test
    fun aCouponOpenedFromTheCouponsListShowsTheStubsCode() {
        val main = harness.signedInMain()
        harness.open(main, ActionOnlyNavDirections(R.id.coupons))
        click(main, "Five free espressos")
        click(main, main.getString(R.string.USE_COUPON))
        // The readable code under the barcode, its characters spaced out.
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).any { it.replace(" ", "") == "CPN-0001" } })
    }
}
