package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.db.entities.booking.Booking
import ua.com.wl.dlp.domain.Result

/**
 * Single bookings are addressed by Long id and cached in the database. The list is only exposed
 * paged.
 */
interface BookingInteractor {

    suspend fun createBooking(request: BookingRequest): Result<Booking>
    suspend fun getBooking(id: Long): Result<Booking>
    suspend fun cancelBooking(id: Long): Result<Booking>
    /**
     * Keeps emitting while collected, unlike the one-shot getBooking.
     */
    fun observeBooking(id: Long): Flow<Booking?>
    fun getBookingsPaged(page: Int, config: PagingConfig): Flow<PagingData<Booking>>
}
