/*
 * Keeps the consumer's bookings in the Room database in step with BookingApiV2. create, get and
 * cancel write the booking detail they receive. The paged list reads from the database while
 * BookingsRemoteMediator fetches server pages through getBookings. Each conversion to a stored
 * Booking receives the record already stored for that id, so values the answer lacks can carry
 * over.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.BookingApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.api.responses.booking.BookingDetailResponse
import ua.com.wl.dlp.data.api.responses.booking.toBooking
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.booking.BookingException
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.pagination.remote_mediators.booking.BookingsRemoteMediator
import ua.com.wl.dlp.utils.calculateIndex

class BookingInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val bookingApi: BookingApiV2,
    private val database: UployalDatabase,
    private val pagingKeysDataStore: PagingKeysDataStore
) : UseCase(errorsMapper), BookingInteractor {

    override suspend fun createBooking(request: BookingRequest) =
        callApi({ bookingApi.createBooking(request) }, ::toBookingException).mapSuspend { saveBooking(it.payload) }

    override suspend fun getBooking(id: Long) =
        callApi({ bookingApi.getBooking(id) }, null).mapSuspend { saveBooking(it.payload) }

    override suspend fun cancelBooking(id: Long) =
        callApi({ bookingApi.cancelBooking(id) }, ::toBookingException).mapSuspend { saveBooking(it.payload) }

    override fun observeBooking(id: Long) = database.getBookingDao().observeById(id)

    /**
     * The PagingData comes from the booking table. The mediator starts loading from the given page
     * and fills the table through getBookings.
     */
    @OptIn(ExperimentalPagingApi::class)
    override fun getBookingsPaged(page: Int, config: PagingConfig) =
        Pager(
            config = config,
            initialKey = page,
            remoteMediator = BookingsRemoteMediator(page, this, pagingKeysDataStore),
            pagingSourceFactory = { database.getBookingDao().getPagingSource() }
        ).flow

    /**
     * Loads a page of bookings into the database, in the server's order; the first page replaces
     * the stored list. A list item has no guest count: a booking stored before keeps its own.
     */
    suspend fun getBookings(page: Int, pageSize: Int) =
        callApi({ bookingApi.getBookings(page, pageSize) }, null).mapSuspend { response ->
            val pagedResponse = response.payload
            // The delete and the inserts run in one transaction, so the paging source never
            // observes a half-replaced first page.
            database.withTransaction {
                val dao = database.getBookingDao()
                // On page 1 every stored booking is deleted but kept in memory, so a booking the
                // server returns again can still reuse its stored values.
                val replaced = if (page == 1) dao.getAll().onEach { dao.deleteById(it.id) } else emptyList()
                pagedResponse.items.forEachIndexed { index, item ->
                    val position = calculateIndex(page, pagedResponse.countPerPage ?: pageSize, index)
                    // The previous record is looked up among the deleted ones first, then in the
                    // table, which is the only lookup that finds it on later pages.
                    dao.insert(item.toBooking(position, replaced.firstOrNull { it.id == item.id } ?: dao.findById(item.id)))
                }
            }
            pagedResponse
        }

    /**
     * The stored booking is read before converting, so the detail answer is combined with it, then
     * written and returned.
     */
    private suspend fun saveBooking(response: BookingDetailResponse): Booking {
        val dao = database.getBookingDao()
        val booking = response.toBooking(dao.findById(response.id))
        dao.insert(booking)
        return booking
    }

    /**
     * The wrapper keeps only the message and the inner cause of the failure.
     */
    private fun toBookingException(exception: Throwable): Throwable =
        BookingException(exception.message, exception.cause)
}
