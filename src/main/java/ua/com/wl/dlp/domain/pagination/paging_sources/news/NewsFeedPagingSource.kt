/*
 * Supplies pages of news articles from NewsFeedInteractor.loadNewsFeed, combining the requested
 * page number and size with two optional ids fixed when the source is built.
 */
package ua.com.wl.dlp.domain.pagination.paging_sources.news

import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource

class NewsFeedPagingSource(
    pageSize: Int,
    private val startId: Long?,
    private val endId: Long?,
    private val interactor: NewsFeedInteractor,
) : AbsPagingSource<BaseArticleResponse>(pageSize) {

    /**
     * startId goes out as shopId and endId as cityId; nulls are forwarded unchanged.
     */
    override suspend fun loadPage(page: Int, pageSize: Int): Result<PagedResponse<BaseArticleResponse>> {
        return interactor.loadNewsFeed(
            shopId = startId,
            cityId = endId,
            page = page,
            pageSize = pageSize
        )
    }
}
