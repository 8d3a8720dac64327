package ua.com.wl.presentation.screens.cart.delivery_address

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.semantics
import ua.com.wl.AppHarness.Companion.text
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppHarness.Companion.type
import ua.com.wl.AppTestRunner

/** The delivery address of a pre-order, reached from ordering (the cart filled through the menu). */
@RunWith(AppTestRunner::class)
class DeliveryAddressTest {

    private val harness = AppHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun aDeliveryPreOrderWithANewSearchedAddressStoresTheAddressAndSendsIt() {
        // Shop 2 delivers from 150.00: four espressos.
        val main = harness.ordering(shopId = 2L, count = 4)
        searchAndTakeShevchenka14(main)
        // The apartment takes letters and digits only, at most eight.
        type(main, "12/3")
        harness.settle(1)
        assertTrue(texts(main).toString(), texts(main).none { "12/3" in it })
        type(main, "12")
        click(main, main.getString(R.string.PROCEED))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACTION) in texts(main) })

        val saved = runBlocking { harness.component.cartInteractorProvider.get().observeCart().first() }.single()
        assertEquals(listOf("Shevchenka Street", "14", "12"), listOf(saved.streetName, saved.houseNumber, saved.officeNumber))

        // The total with the delivery charge, as the stub charges it.
        val total = texts(main).let { it[it.indexOf(main.getString(R.string.TOTAL)) + 1] }
        click(main, main.getString(R.string.ORDER_ACTION))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACCEPTED) in texts(main) })
        click(main, main.getString(R.string.DONE))
        val consumer = harness.stub.state.consumerByPhone(AppHarness.PHONE)!!.id
        assertTrue(texts(main).toString(), harness.waitFor { harness.stub.state.preOrders[consumer].orEmpty().isNotEmpty() })
        val params = harness.stub.state.preOrders[consumer]!!.single().getAsJsonObject("params")
        assertTrue(total, total.startsWith(harness.stub.state.preOrders[consumer]!!.single().get("total_price").asString.replace('.', ',')))
        assertEquals("delivery", params.get("delivery_type").asString)
        assertEquals(listOf("Shevchenka Street", "14", "12"), listOf("street_name", "house_number", "office_number").map { params.get(it).asString })
    }

    @Test
    fun editingASavedAddressOnTheMapKeepsTheTypedHouseNumber() {
        val main = harness.ordering(shopId = 2L, count = 4)
        searchAndTakeShevchenka14(main)
        click(main, main.getString(R.string.PROCEED))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACTION) in texts(main) })
        // The saved address's pencil opens its details; their pencil opens the map to change the street.
        click(main, "Shevchenka Street, 14")
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ADD_NEW_DELIVERY_ADDRESS) in texts(main) })
        clickIconAfter(main, "Shevchenka Street")
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.DELETE_DELIVERY_ADDRESS) in texts(main) })
        clickIconAfter(main, "Shevchenka Street")
        click(main, main.getString(R.string.DEFINE_ADDRESS_TITLE), index = 1)
        type(main, "lypova")
        assertTrue(texts(main).toString(), harness.waitFor { "Lypova Alley" in texts(main) })
        click(main, "Lypova Alley")
        // The place has no house number: the map takes its street, and the search asks for the number.
        assertTrue(texts(main).toString(), harness.waitFor { "Lypova Alley, " in texts(main) })
        type(main, "8", index = 1)
        assertTrue(texts(main).toString(), harness.waitFor { "Lypova Alley, 8" in texts(main) })
        clickIconAfter(main, main.getString(R.string.DELIVERY_ADDRESS_TITLE))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.HOUSE_NUMBER_HINT) !in texts(main) })
        click(main, main.getString(R.string.CHOOSE_ADDRESS_TITLE))
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).any { "Lypova Alley, 8," in it } })
        click(main, main.getString(R.string.PROCEED))
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ORDER_ACTION) in texts(main) })
        val saved = runBlocking { harness.component.cartInteractorProvider.get().observeCart().first() }.single()
        assertEquals(listOf("Lypova Alley", "8"), listOf(saved.streetName, saved.houseNumber))
    }

    /** From ordering with no saved address: Delivery, the map's search finds Shevchenka Street 14 and the map takes it. */
    private fun searchAndTakeShevchenka14(main: Activity) {
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.DELIVERY) in texts(main) })
        click(main, main.getString(R.string.DELIVERY))
        click(main, main.getString(R.string.CHOOSE_DELIVERY_ADDRESS_TITLE))
        // No saved address yet: the address screen opens; its address field (below the map's marker) opens the search.
        click(main, main.getString(R.string.DEFINE_ADDRESS_TITLE), index = 1)
        type(main, "shevchenka 14")
        assertTrue(texts(main).toString(), harness.waitFor { "Shevchenka Street 14" in texts(main) })
        click(main, "Shevchenka Street 14")
        // The place comes with its house number: the search closes, the map's button takes the address.
        assertTrue(harness.waitFor { "Riverton, Ukraine" !in texts(main) })
        click(main, main.getString(R.string.CHOOSE_ADDRESS_TITLE))
        assertTrue(texts(main).toString(), harness.waitFor { "Shevchenka Street, 14, Riverton, Ukraine" in texts(main) })
    }

    /** Taps the unlabelled icon (a pencil, a close cross) that follows the last [text] shown, on its row if one is there. */
    private fun clickIconAfter(main: Activity, text: String) {
        assertTrue(texts(main).toString(), harness.waitFor { texts(main).any { text in it } })
        val nodes = semantics(main)
        val row = nodes.last { text in it.text() }.boundsInRoot
        val icons = nodes.drop(nodes.indexOfLast { text in it.text() })
            .filter { it.text().isEmpty() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        (icons.firstOrNull { it.boundsInRoot.center.y in row.top..row.bottom } ?: icons.first())
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theSearchFindsOnlyAddressesOfTheAppsCountry() {
        val main = harness.ordering(shopId = 2L)
        assertTrue(harness.waitFor { main.getString(R.string.DELIVERY) in texts(main) })
        click(main, main.getString(R.string.DELIVERY))
        click(main, main.getString(R.string.CHOOSE_DELIVERY_ADDRESS_TITLE))
        click(main, main.getString(R.string.DEFINE_ADDRESS_TITLE), index = 1)
        // Shevchenka Street 9 lies in Poland; the app searches in DLP_COUNTRY (Ukraine) only.
        type(main, "shevchenka 9")
        assertTrue(texts(main).toString(), harness.waitFor { main.getString(R.string.ADDRESS_NOT_FOUND_TITLE) in texts(main) })
        type(main, "shevchenka")
        assertTrue(texts(main).toString(), harness.waitFor { "Shevchenka Street 27" in texts(main) })
        assertTrue("Shevchenka Street 9" !in texts(main))
    }
}
