/*
 * Fetches pages of bookings through the interactor for a paging mediator base whose type arguments
 * name the paged response, BookingItemResponse items and the Booking entity. The next page number
 * lives in a bookings-only field of the shared PagingKeysDataStore prefs. saveNextKey writes that
 * field, getNextKey reads it and onEndReached clears it. Each write reads the whole prefs, changes
 * one field on a builder and saves the full message back.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.booking

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingItemResponse
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.impl.BookingInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

class BookingsRemoteMediator(
    initialPage: Int,
    private val interactor: BookingInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<@JvmSuppressWildcards BookingItemResponse>,
        BookingItemResponse,
        Booking>(initialPage) {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<BookingItemResponse>> = interactor.getBookings(page, pageSize)

    override suspend fun onEndReached() {
        val builder = keysDataStore.getPrefs().toBuilder()
        // Clearing instead of saving a value leaves the field unset, so the next getNextKey
        // returns the field's default.
        builder.clearBookingsNextKey()
        keysDataStore.savePrefs(builder.build())
    }

    override suspend fun getNextKey(): Int = keysDataStore.getPrefs().bookingsNextKey

    override suspend fun saveNextKey(page: Int) {
        val builder = keysDataStore.getPrefs().toBuilder()
        builder.setBookingsNextKey(page)
        keysDataStore.savePrefs(builder.build())
    }
}
