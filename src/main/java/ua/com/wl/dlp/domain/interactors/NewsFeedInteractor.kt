package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Events published here are BalanceEvents, not news-specific ones.
 */
interface NewsFeedInteractor : EventsConsumer<BalanceEvents> {
    suspend fun getNewsItem(id: Long): Any
    suspend fun hideNews(id: Long): Any
    suspend fun loadNewsFeed(shopId: Long?, userId: Long?, page: Int, size: Int): Any

    fun getNewsFeedPaged(
            shopId: Long?,
            userId: Long?,
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<*>>

    /**
     * Fixes page to -1 and size to 1. Only the filters and paging config vary.
     */
    fun newsFeedPagedWithDefaults(
            shopId: Long? = null,
            userId: Long? = null,
            config: PagingConfig,
    ): Flow<PagingData<*>> {
        // The arguments are named, so reordering getNewsFeedPaged's parameters cannot misroute
        // them.
        return getNewsFeedPaged(
                shopId = shopId,
                userId = userId,
                page = -1,
                size = 1,
                config = config,
        )
    }
}
