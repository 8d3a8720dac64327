/*
 * Declares the history reads: one-off page loads that return a Result of PagedResponse, and Paging
 * flows over the same two lists. It extends EventsConsumer, so callers can receive CountersEvents
 * through it.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.history.notifications.NotificationResponse
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * The balance transactions (loadCounters) and the notifications (refreshHistory) take page and
 * size. Paged variants take a start page only.
 */
interface HistoryInteractor : EventsConsumer<CountersEvents> {

    /**
     * Both load calls take an explicit page number and page size.
     */
    suspend fun loadCounters(page: Int, pageSize: Int): Result<PagedResponse<TransactionResponse>>
    suspend fun refreshHistory(page: Int, pageSize: Int): Result<PagedResponse<NotificationResponse>>

    /**
     * Unlike the load calls, the paged flows take no size argument, only a start page and the
     * PagingConfig.
     */
    fun getTransactionsPaged(page: Int, config: PagingConfig): Flow<PagingData<TransactionResponse>>
    fun getHistoryPaged(page: Int, config: PagingConfig): Flow<PagingData<NotificationResponse>>
}
