/*
 * Declares two paged Retrofit suspend reads of history, one for balance transactions and one for
 * notifications. Both share the same page and page_size query pair and the PagedResponse wrapper.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse

/**
 * API Section: History (balance transactions and notifications)
 */
interface HistoryApiV2 {

    /**
     * Retrofit leaves a null page or page_size out of the query, and the same holds for the
     * notifications call.
     */
    @GET("/api/mobile/v2/history/transaction/")
    suspend fun getTransactions(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<TransactionResponse>>>

    @GET("/api/mobile/v2/history/notification/")
    suspend fun getNotifications(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<NotificationResponse>>>
}
