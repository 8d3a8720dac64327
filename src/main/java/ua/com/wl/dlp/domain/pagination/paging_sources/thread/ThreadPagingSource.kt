/*
 * Supplies pages of thread responses by passing a fixed, optional threadId with each requested
 * page number and size to ThreadsInteractor.loadThreads, returning its Result untouched.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.thread

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.thread.ThreadResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.ThreadsInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class ThreadPagingSource(
    pageSize: Int,
    private val threadId: String?,
    private val interactor: ThreadsInteractor,
) : AbsPagingSource<ThreadResponse>(pageSize) {

    /**
     * A null threadId is forwarded as is.
     */
    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<ThreadResponse>> {
        return interactor.loadThreads(
            threadId = threadId,
            page = page,
            pageSize = pageSize
        )
    }
}
