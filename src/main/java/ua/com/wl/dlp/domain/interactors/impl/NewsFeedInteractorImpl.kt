/*
 * Reads the news feed and single news items from NewsFeedApiV2 and returns each answer's payload.
 * It also builds a paged feed whose sources receive this interactor along with the shop and city
 * filters. Nothing is stored in the database here.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import ua.com.wl.dlp.data.api.NewsFeedApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.events.BalanceEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher
import ua.com.wl.dlp.domain.pagination.paging_sources.news.NewsFeedPagingSource

class NewsFeedInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val context: Context,
    private val newsFeedApi: NewsFeedApiV2,
    private val database: UployalDatabase
) : UseCase(errorsMapper), NewsFeedInteractor {

    private val events = EventsPublisher<BalanceEvents>()

    override suspend fun consume(handler: EventsHandler<BalanceEvents>) = events.consume(handler)

    /**
     * One item by id; only the payload leaves here.
     */
    override suspend fun getNewsItem(id: Long) =
        callApi({ newsFeedApi.getNewsItem(id) }, null).map { it.payload }

    /**
     * Null shop or city ids are passed on as they are.
     */
    override suspend fun loadNewsFeed(shopId: Long?, cityId: Long?, page: Int, pageSize: Int) =
        callApi({ newsFeedApi.getNewsFeed(shopId, cityId, page, pageSize) }, null).map { it.payload }

    /**
     * Each invalidation builds a new source with [page], the filters and this interactor.
     */
    override fun getNewsFeedPaged(shopId: Long?, cityId: Long?, page: Int, size: Int, config: PagingConfig) =
        Pager(config, initialKey = size) { NewsFeedPagingSource(page, shopId, cityId, this) }.flow
}
