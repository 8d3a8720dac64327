package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.domain.interactors.events.CountersEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Counter loading and history refresh take page and size. Paged variants take a start page only.
 */
interface HistoryInteractor : EventsConsumer<CountersEvents> {

    suspend fun loadCounters(page: Int, size: Int): Any
    suspend fun refreshHistory(page: Int, size: Int): Any

    fun getTransactionsPaged(page: Int, config: PagingConfig): Flow<PagingData<*>>
    fun getHistoryPaged(page: Int, config: PagingConfig): Flow<PagingData<*>>
}
