/*
 * Supplies pages of notification history by forwarding each page number and size to
 * HistoryInteractor.refreshHistory and returning its Result untouched.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.history.notifications

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * Takes no page size from the caller; the base always receives a fixed -1 instead.
 */
class NotificationsHistoryPagingSource(
    private val interactor: HistoryInteractor,
) : AbsPagingSource<NotificationResponse>(-1) {

    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<NotificationResponse>> {
        return interactor.refreshHistory(page = page, pageSize = pageSize)
    }
}
