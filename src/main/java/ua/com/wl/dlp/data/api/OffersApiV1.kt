/*
 * Toggles an offer's favourite mark on the v1 routes. The same path is POSTed to add the mark and
 * DELETEd to remove it, and each call answers with a bare BaseResponse.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import ua.com.wl.dlp.data.api.responses.BaseResponse

/**
 * API Section: Favourite offers (v1 routes)
 */
interface OffersApiV1 {

    @POST("/api/mobile/v1/offer/{offer_id}/favorite/")
    suspend fun addOfferToFavourite(
        @Path("offer_id") offerId: Long
    ): Response<BaseResponse>

    @DELETE("/api/mobile/v1/offer/{offer_id}/favorite/")
    suspend fun removeOfferFromFavourite(
        @Path("offer_id") offerId: Long
    ): Response<BaseResponse>
}
