/*
 * Declares Retrofit endpoints for a filtered, paged promotion list and for a single promotion.
 * Every list filter is optional and is left out of the URL when null.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse

interface PromotionsApiV2 {

    /**
     * Non-null arguments become query pairs in parameter order, so getPromotions(3, 7) with every
     * other argument null requests /api/mobile/v2/promotion/?shop=3&city=7.
     */
    @GET("/api/mobile/v2/promotion/")
    suspend fun getPromotions(
        @Query("shop") shop: Long?,
        @Query("city") city: Long?,
        @Query("offer") offer: Long?,
        @Query("category") category: Long?,
        @Query("type") type: String?,
        @Query("type__in") typeIn: String?,
        @Query("status") status: String?,
        @Query("overall_type") overallType: String?,
        @Query("order_by") orderBy: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<PromotionResponse>>>

    /**
     * Unlike the list call, this body is decoded straight into PromotionResponse with no
     * DataResponse wrapper.
     */
    @GET("/api/mobile/v2/promotion/{promo_id}/")
    suspend fun getPromotion(
        @Path("promo_id") promoId: Long
    ): Response<PromotionResponse>

}
