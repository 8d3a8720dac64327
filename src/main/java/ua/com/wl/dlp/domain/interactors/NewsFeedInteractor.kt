/*
 * Declares the news reads: a single article by id, a one-off page of the feed, and a Paging flow
 * of the feed. The feed calls take optional shop and city filters. It extends EventsConsumer, so
 * callers can receive BalanceEvents through it.
 */
package ua.com.wl.dlp.domain.interactors

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

interface NewsFeedInteractor : EventsConsumer<BalanceEvents> {
    suspend fun getNewsItem(id: Long): Result<ArticleResponse>
    suspend fun loadNewsFeed(shopId: Long?, cityId: Long?, page: Int, pageSize: Int): Result<PagedResponse<BaseArticleResponse>>

    fun getNewsFeedPaged(
            shopId: Long?,
            cityId: Long?,
            page: Int,
            size: Int,
            config: PagingConfig
    ): Flow<PagingData<BaseArticleResponse>>

    /**
     * A shortcut over getNewsFeedPaged. With no filters given, shop and city are both null.
     */
    fun newsFeedPagedWithDefaults(
            shopId: Long? = null,
            cityId: Long? = null,
            config: PagingConfig,
    ): Flow<PagingData<BaseArticleResponse>> {
        // Fixes page at -1 and size at 1, so callers set only the filters and the PagingConfig.
        return getNewsFeedPaged(
                shopId = shopId,
                cityId = cityId,
                page = -1,
                size = 1,
                config = config,
        )
    }
}
