/*
 * Declares the Retrofit suspend calls for news: a paged list that can be filtered by shop and
 * city, and one item by id. The list yields BaseArticleResponse items, while the single item comes
 * as ArticleResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.news.ArticleResponse
import ua.com.wl.dlp.data.api.responses.news.BaseArticleResponse

/**
 * API Section: News feed
 */
interface NewsFeedApiV2 {

    /**
     * Null filters are left out of the query.
     */
    @GET("/api/mobile/v2/news-item/")
    suspend fun getNewsFeed(
        @Query("shop") shopId: Long?,
        @Query("city") cityId: Long?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseArticleResponse>>>

    /**
     * The id is placed in the path, so unlike the list filters it cannot be null.
     */
    @GET("/api/mobile/v2/news-item/{news_item_id}/")
    suspend fun getNewsItem(
        @Path("news_item_id") newsItemId: Long
    ): Response<DataResponse<ArticleResponse>>
}
