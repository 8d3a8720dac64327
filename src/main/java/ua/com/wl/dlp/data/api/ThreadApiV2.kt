/*
 * Declares Retrofit endpoints for listing, reading, creating and rejecting threads and for reading
 * and posting a thread's messages. Each suspend call returns a Response with a DataResponse body.
 * Only the thread list is paged, while messages are decoded as one plain list. No method here has
 * a @Headers annotation.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.thread.ThreadCreateRequest
import ua.com.wl.dlp.data.api.requests.thread.ThreadSendRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadCreateResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadRejectResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadResponse

interface ThreadApiV2 {
    /**
     * statuses is sent as a single status__in string and, like page and pageSize, is left out of
     * the URL when null.
     */
    @GET("/api/mobile/v2/thread/")
    suspend fun getThreads(
        @Query("status__in") statuses: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<ThreadResponse>>>

    @GET("/api/mobile/v2/thread/{thread_id}/")
    suspend fun getThread(
        @Path("thread_id") threadId: Long
    ): Response<DataResponse<ThreadDetailResponse>>

    @POST("/api/mobile/v2/thread/")
    suspend fun createThread(
        @Body threadRequest: ThreadCreateRequest
    ) : Response<DataResponse<ThreadCreateResponse>>

    @POST("/api/mobile/v2/thread/{thread_id}/reject/")
    suspend fun rejectThread(
        @Path("thread_id") threadId: Long
    ): Response<DataResponse<ThreadRejectResponse>>

    /**
     * Takes no paging parameters and decodes the body as a single List rather than a
     * PagedResponse.
     */
    @GET("/api/mobile/v2/thread/{thread_id}/message/")
    suspend fun getThreadMessages(
        @Path("thread_id") threadId: Long
    ): Response<DataResponse<List<ThreadMessagesResponse>>>

    /**
     * Shares its path with getThreadMessages but uses POST with a ThreadSendRequest body, and the
     * reply wraps a BaseResponse in DataResponse.
     */
    @POST("/api/mobile/v2/thread/{thread_id}/message/")
    suspend fun sendThreadMessage(
        @Path("thread_id") threadId: Long,
        @Body message: ThreadSendRequest
    ): Response<DataResponse<BaseResponse>>
}
