/*
 * Declares the Retrofit suspend calls on the v1 consumer routes. The two reads wrap their payload
 * in DataResponse, while sending feedback only returns a BaseResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.consumer.feedback.FeedbackResponse
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.BalanceChangeResponse
import ua.com.wl.dlp.data.api.responses.recap.RecapResponse

/**
 * API Section: Consumer (v1 routes)
 */
interface ConsumerApiV1 {

    /**
     * Neither read takes a parameter or a body.
     */
    @GET("/api/mobile/v1/consumer/balance/")
    suspend fun getBalance(): Response<DataResponse<BalanceChangeResponse>>

    /**
     * Like the balance, the recap is a single object inside DataResponse, not a paged list.
     */
    @GET("/api/mobile/v1/consumer/recap/")
    suspend fun getRecap(): Response<DataResponse<RecapResponse>>

    /**
     * The feedback travels in the FeedbackResponse shape (email, phone, message, app and device).
     */
    @POST("/api/mobile/v1/consumer/feedback/")
    suspend fun sendFeedback(
        @Body feedback: FeedbackResponse
    ): Response<BaseResponse>
}
