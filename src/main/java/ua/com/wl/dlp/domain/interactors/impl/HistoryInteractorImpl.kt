/*
 * Exposes the consumer's transactions and notifications from HistoryApiV2, either one page at a
 * time with the envelope's payload unwrapped or as paged flows whose sources each receive this
 * interactor. Nothing here writes to the database. Counter events reach handlers only through
 * consume.
 */
package ua.com.wl.dlp.domain.interactors.impl

import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.HistoryApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.HistoryInteractor
import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.pagination.paging_sources.history.notifications.NotificationsHistoryPagingSource
import ua.com.wl.dlp.domain.pagination.paging_sources.history.transactions.TransactionsHistoryPagingSource

class HistoryInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val historyApi: HistoryApiV2,
    private val database: UployalDatabase
) : UseCase(errorsMapper), HistoryInteractor {

    private val events = EventsPublisher<CountersEvents>()

    override suspend fun consume(handler: EventsHandler<CountersEvents>) = events.consume(handler)

    /**
     * Fetches a page of transactions and returns the payload of the answer.
     */
    override suspend fun loadCounters(page: Int, pageSize: Int) =
        callApi({ historyApi.getTransactions(page, pageSize) }, null).map { it.payload }

    /**
     * Fetches a page of notifications; nothing stored is refreshed.
     */
    override suspend fun refreshHistory(page: Int, pageSize: Int) =
        callApi({ historyApi.getNotifications(page, pageSize) }, null).map { it.payload }

    /**
     * The pager starts at [page] and builds a new transactions source, given this interactor, each
     * time the list is invalidated.
     */
    override fun getTransactionsPaged(page: Int, config: PagingConfig) =
        Pager(config, initialKey = page) { TransactionsHistoryPagingSource(this) }.flow

    /**
     * Same as above for notifications.
     */
    override fun getHistoryPaged(page: Int, config: PagingConfig) =
        Pager(config, initialKey = page) { NotificationsHistoryPagingSource(this) }.flow
}
