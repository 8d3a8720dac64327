/*
 * Declares the Retrofit suspend reads of the menu. Lists are paged and yield BaseOfferResponse
 * items, a single offer yields OfferResponse, and rubrics come as a plain unpaged list. rubricId
 * is sent under the name category. The is_new and in_favorite filters default to null, so callers
 * that skip them send neither.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse

/**
 * API Section: Offers (menu)
 */
interface OffersApiV2 {

    /**
     * Every filter is nullable and left out of the query when null.
     */
    @GET("/api/mobile/v2/offer/")
    suspend fun getOffers(
        @Query("client") clientId: Long?,
        @Query("shop") shopId: Long?,
        @Query("promotion") promotionId: Long?,
        @Query("chain") chainId: Long?,
        @Query("category") rubricId: Long?,
        @Query("search") searchQuery: String?,
        @Query("page") pageNumber: Int?,
        @Query("page_size") countPerPage: Int?,
        @Query("is_new") isNew: Boolean? = null,
        @Query("in_favorite") isFavourite: Boolean? = null
    ): Response<DataResponse<PagedResponse<BaseOfferResponse>>>

    /**
     * shopId is an optional query that sits beside the required path id. When it is null, it is
     * left out and the offer is requested without a shop.
     */
    @GET("/api/mobile/v2/offer/{offer_id}/")
    suspend fun getOffer(
        @Path("offer_id") offerId: Long,
        @Query("shop") shopId: Long?
    ): Response<DataResponse<OfferResponse>>

    /**
     * The rubrics of a shop's menu; a parent id gives its sub-rubrics.
     */
    @GET("/api/mobile/v2/category/")
    suspend fun getRubrics(
        @Query("shop") shopId: Long?,
        @Query("parent") parentId: Long?
    ): Response<DataResponse<List<OffersRubricResponse>>>
}
