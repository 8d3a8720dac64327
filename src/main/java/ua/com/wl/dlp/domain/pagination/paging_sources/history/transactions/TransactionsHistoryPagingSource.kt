/*
 * Supplies pages of transaction history by forwarding each page number and size to
 * HistoryInteractor.loadCounters and returning its Result untouched.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.history.transactions

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

/**
 * Like the notifications source, gives the base a fixed -1 instead of a caller-chosen page size.
 */
class TransactionsHistoryPagingSource(
    private val interactor: HistoryInteractor,
) : AbsPagingSource<TransactionResponse>(-1) {

    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<TransactionResponse>> {
        return interactor.loadCounters(page = page, pageSize = pageSize)
    }
}
