/*
 * Covers booking a table, refusing a booking that has no time, and opening one from the bookings
 * list. Each test starts from a signed-in MainActivity with shop 3 current. The form's sheet does
 * not settle, so chosen writes the booking parameters straight into the stored shop through the
 * shops interactor, and the form then shows them. Screens are identified by the id of the nav
 * controller's current destination, and by the texts they show.
 */
package ua.com.wl.presentation.screens.bookings

import io.uployal.brokenbro.R
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import ua.com.wl.AppHarness
import ua.com.wl.AppHarness.Companion.click
import ua.com.wl.AppHarness.Companion.isEnabled
import ua.com.wl.AppHarness.Companion.texts
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.shop.setBookingParams
import ua.com.wl.presentation.screens.main.MainActivity

/** Table bookings of a signed-in consumer whose current shop takes reservations. */
@RunWith(AppTestRunner::class)
class BookingsJourneyTest {

    private val harness = AppHarness()
    /**
     * The shop name the booking detail has to show after booking at shop 3.
     */
    private val shop = "Green Table Old Town"

    @After
    fun stop() = harness.stop()

    private fun main(): MainActivity = harness.signedInMain { harness.currentShop(3) }

    /**
     * The !! fails the test if the nav controller is not yet published. The destination itself may
     * be null, which fails the assertEquals.
     */
    private fun destination(main: MainActivity) = main.navControllerLiveData!!.value!!.currentDestination?.id

    /**
     * Guests, date and time as the form's sheet stores them on Confirm (the sheet itself does not
     * settle under Robolectric's paused looper). The hour is on the 12-hour clock the test device uses.
     */
    private fun chosen(guests: String, date: LocalDate, time: String) = runBlocking {
        // runBlocking holds the test thread until the shop is fetched, changed and saved. The !!
        // fails the test if shop 3 is not stored.
        harness.component.shopsInteractorProvider.get().run {
            val shop = fetchShop(3)!!
            shop.setBookingParams(BookingParams(date = date.toString(), timeFrom = time, guestsCount = guests))
            updateShop(shop)
        }
    }

    @Test
    fun bookingATableForFourAtAnOpenHourShowsItsDetailWithThatTimeAndGuests() {
        val main = main()
        harness.navigate(main, R.id.book)
        // Tomorrow's date keeps the chosen hour in the future whenever the test runs.
        chosen("4", LocalDate.now().plusDays(1), "02:00 PM")
        harness.settle()
        // The shown texts are the failure message, so a failing run prints what the screen held.
        assertTrue(texts(main).toString(), "4" in texts(main) && "02:00 PM" in texts(main))

        click(main, main.getString(R.string.CONFIRM_RESERVE))
        // Six settle steps cover sending the reservation and opening its detail.
        harness.settle(6)

        assertEquals(R.id.bookingFragment, destination(main))
        val shown = texts(main)
        assertTrue(shown.toString(), shop in shown && "02:00 PM" in shown && "4" in shown)

        // The list's answer has no guest count: the booking keeps the one it was made with.
        harness.navigate(main, R.id.global_to_bookings)
        // The bookings list should show the guest count of 4, and never the word "null" where the
        // count would be.
        assertTrue(texts(main).toString(), "4" in texts(main) && "null" !in texts(main))
    }

    @Test
    fun submittingWithNoTimeChosenIsRefused() {
        val main = main()
        harness.navigate(main, R.id.book)
        // With no time chosen, Confirm stays disabled and the screen stays on bookFragment, still
        // showing the time placeholder.
        assertFalse(isEnabled(main, main.getString(R.string.CONFIRM_RESERVE)))
        assertEquals(R.id.bookFragment, destination(main))
        assertTrue(main.getString(R.string.book_stub_time) in texts(main))
    }

    @Test
    fun theBookingsListShowsTheConsumersBookingsAndOpensOne() {
        val date = LocalDate.now().plusDays(1)
        // This gives the seed's second shop a photo served by the stub, so the log can show the
        // card fetching it.
        harness.stub.state.seed.getAsJsonArray("shops")[1].asJsonObject.addProperty("thumb_photo", "${harness.stub.url}photos/2.png")
        val main = harness.signedInMain {
            harness.currentShop(3)
            // The reservation is posted with the stored auth token while signing in, so it already
            // exists at the stub when the list loads. Its time of 12:00 is later shown as "12:00
            // PM".
            harness.post("api/mobile/v2/table-reservation/", """{"shop":2,"date":"$date","time_from":"12:00","guests_count":3}""",
                harness.component.authDataStoreProvider.get().getAuthToken())
        }

        harness.navigate(main, R.id.global_to_bookings)
        assertTrue(texts(main).toString(), "Morning Bean Riverside" in texts(main))
        // The card loads its shop's photo.
        assertTrue(harness.stub.server.log.toString(), harness.waitFor { "GET /photos/2.png/" in harness.stub.server.log })
        click(main, "Morning Bean Riverside")
        harness.settle()

        assertEquals(R.id.bookingFragment, destination(main))
        assertTrue(texts(main).toString(), "12:00 PM" in texts(main) && "3" in texts(main))
    }
}
