package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadCreateResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadDetailResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadMessagesResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadRejectResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadResponse
import ua.com.wl.dlp.domain.Result

/**
 * Feedback threads with the business and their messages.
 */
interface ThreadsInteractor {
    /** A page of threads; [threadId] carries the comma-separated statuses to list, null for all. */
    suspend fun loadThreads(threadId: String?, page: Int, pageSize: Int): Result<PagedResponse<ThreadResponse>>
    suspend fun getThread(threadId: Long): Result<ThreadDetailResponse>
    suspend fun createThread(title: String, text: String, shopId: Long): Result<ThreadCreateResponse>
    suspend fun rejectThread(threadId: Long): Result<ThreadRejectResponse>
    suspend fun getThreadMessages(threadId: Long): Result<List<ThreadMessagesResponse>>
    suspend fun sendMessage(threadId: Long, text: String): Result<BaseResponse>

    /**
     * The threads with one of the comma-separated [status] values, page by page from page [types];
     * [parts] is the page size, -1 for the paging config's.
     */
    fun getThreads(status: String?, parts: Int, types: Int, pagingConfig: PagingConfig): Flow<PagingData<ThreadResponse>>
}
