/*
 * Declares the Retrofit suspend calls for table reservations. Each call returns the whole Retrofit
 * Response, so callers see the HTTP status and must unwrap the DataResponse themselves.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.booking.BookingRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingDetailResponse
import ua.com.wl.dlp.data.api.responses.booking.BookingItemResponse

/**
 * API Section: Table reservations
 */
interface BookingApiV2 {

    @GET("/api/mobile/v2/table-reservation/")
    suspend fun getBookings(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BookingItemResponse>>>

    @GET("/api/mobile/v2/table-reservation/{reservation_id}/")
    suspend fun getBooking(
        @Path("reservation_id") bookingId: Long
    ): Response<DataResponse<BookingDetailResponse>>

    /**
     * Creating, reading and cancelling a booking all answer with the BookingDetailResponse shape.
     * The BookingRequest is serialised as the request body by the configured converter.
     */
    @POST("/api/mobile/v2/table-reservation/")
    suspend fun createBooking(
        @Body bookingRequest: BookingRequest
    ): Response<DataResponse<BookingDetailResponse>>

    /**
     * Cancelling posts no body; the answer is the cancelled booking.
     */
    @POST("/api/mobile/v2/table-reservation/{reservation_id}/cancel/")
    suspend fun cancelBooking(
        @Path("reservation_id") bookingId: Long
    ): Response<DataResponse<BookingDetailResponse>>
}
