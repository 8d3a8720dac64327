package ua.com.wl.presentation.screens.web_view

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.uployal.brokenbro.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.db.entities.embedded.shop.pre_order.PreOrderPaymentMethod

/** Online payment: a pre-order paid online opens the payment page that the backend names for it. */
@RunWith(AppTestRunner::class)
class OnlinePaymentTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun anOnlinePreOrderOpensItsPaymentPageAndTheResultCompletesTheOrder() {
        val main = harness.ordering()
        val shops = harness.component.shopsInteractorProvider.get()
        // The screen builds the default params as it opens; the choice comes after that.
        harness.waitFor { main.getString(R.string.PAYMENT_TYPE) in texts(main) }
        harness.settle(2)
        click(main, main.getString(R.string.ONLINE))
        // The choice is kept in the shop's pre-order params, which the order is built from.
        assertTrue(harness.waitFor { runBlocking { shops.fetchShop(1L) }?.preOrderParams?.paymentMethod == PreOrderPaymentMethod.ONLINE })
        click(main, main.getString(R.string.ORDER_ACTION))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACCEPTED) in texts(main) })
        click(main, main.getString(R.string.DONE))

        val payment = harness.follow(main, OnlinePaymentWebViewActivity::class.java)
        val consumer = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.id
        val preOrder = harness.stub.state.preOrders[consumer]!!.single()
        assertEquals("online", preOrder.getAsJsonObject("params").get("payment_method").asString)
        val page = preOrder.getAsJsonObject("payment").get("payment_url").asString
        val webView = webView(payment.window.decorView)!!
        assertTrue(harness.waitFor { shadowOf(webView).lastLoadedUrl == page })

        // The user pays on the page (its form posts back to it); closing the page hands the result back.
        harness.post(page.removePrefix(harness.stub.url), "")
        assertTrue(preOrder.getAsJsonObject("payment").get("is_paid").asBoolean)
        payment.onBackPressedDispatcher.onBackPressed()
        assertTrue(payment.isFinishing)
        val cart = harness.component.cartInteractorProvider.get()
        assertEquals(1, runBlocking { cart.fetchCartItem(1L).getOrNull() }?.size)
        shadowOf(main).receiveResult(payment.intent, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertTrue(harness.waitFor { runBlocking { cart.fetchCartItem(1L).getOrNull() }.isNullOrEmpty() })
    }
}
