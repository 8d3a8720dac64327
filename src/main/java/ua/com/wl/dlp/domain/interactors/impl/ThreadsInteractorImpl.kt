/*
 * Wraps ThreadApiV2 calls for listing, reading, creating, rejecting and replying to threads,
 * returning each answer's payload. The three calls that change a thread pass toThreadException to
 * callApi, so their failures surface as ThreadException with the same message and cause. Reads
 * pass no handler. Nothing is stored locally.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.ThreadApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.thread.ThreadCreateRequest
import ua.com.wl.dlp.data.api.requests.thread.ThreadSendRequest
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.thread.ThreadException
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.thread.ThreadPagingSource

class ThreadsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val threadApi: ThreadApiV2
) : UseCase(errorsMapper), ThreadsInteractor {

    /**
     * [threadId] may be null and is passed on as is.
     */
    override suspend fun loadThreads(threadId: String?, page: Int, pageSize: Int) =
        callApi({ threadApi.getThreads(threadId, page, pageSize) }, null).map { it.payload }

    override suspend fun getThread(threadId: Long) =
        callApi({ threadApi.getThread(threadId) }, null).map { it.payload }

    override suspend fun createThread(title: String, text: String, shopId: Long) =
        callApi({ threadApi.createThread(ThreadCreateRequest(title, text, shopId)) }, ::toThreadException)
            .map { it.payload }

    override suspend fun rejectThread(threadId: Long) =
        callApi({ threadApi.rejectThread(threadId) }, ::toThreadException).map { it.payload }

    override suspend fun getThreadMessages(threadId: Long) =
        callApi({ threadApi.getThreadMessages(threadId) }, null).map { it.payload }

    override suspend fun sendMessage(threadId: Long, text: String) =
        callApi({ threadApi.sendThreadMessage(threadId, ThreadSendRequest(text)) }, ::toThreadException)
            .map { it.payload }

    /**
     * Each invalidation builds a new ThreadPagingSource with [parts], [status] and this
     * interactor.
     */
    override fun getThreads(status: String?, parts: Int, types: Int, pagingConfig: PagingConfig) =
        Pager(pagingConfig, initialKey = types) { ThreadPagingSource(parts, status, this) }.flow

    /**
     * Keeps the message and cause, but not the exception's type or its stack trace.
     */
    private fun toThreadException(exception: Throwable): Throwable =
        ThreadException(exception.message, exception.cause)
}
