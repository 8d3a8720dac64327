package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.requests.booking.BookingRequest

/**
 * Single bookings are addressed by Long id. The list is only exposed paged.
 */
interface BookingInteractor {

    suspend fun createBooking(request: BookingRequest) : Any
    suspend fun getBooking(id: Long): Any
    suspend fun cancelBooking(id: Long) : Any
    /**
     * Keeps emitting while collected, unlike the one-shot getBooking.
     */
    fun observeBooking(id: Long) : Flow<*>
    fun getBookingsPaged(page: Int, config: PagingConfig) : Flow<PagingData<*>>
}
