/*
 * Declares the Retrofit calls for social projects: a paged list filtered by city and status, one
 * project by id, and a donation. Null filters and page values are left out of the query. The
 * donation posts a DonateRequest body and gets back only the bare envelope, so its outcome shows
 * in the status and error fields rather than in a payload.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.social_project.DonateRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.social_project.BaseSocialProjectResponse
import ua.com.wl.dlp.data.api.responses.social_project.SocialProjectResponse

/**
 * API Section: Social projects (charity)
 */
interface SocialProjectsApiV2 {

    /**
     * The status is sent by its wire value ("active", "finished"); null filters are left out.
     */
    @GET("/api/mobile/v2/charity/")
    suspend fun loadSocialProjects(
        @Query("city") cityId: Long?,
        @Query("status") status: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<BaseSocialProjectResponse>>>

    /**
     * Returns the full project shape, unlike the base items of the list.
     */
    @GET("/api/mobile/v2/charity/{charity_id}/")
    suspend fun loadSocialProject(
        @Path("charity_id") id: Long
    ): Response<DataResponse<SocialProjectResponse>>

    @POST("/api/mobile/v2/charity/{charity_id}/donate/")
    suspend fun donate(
        @Path("charity_id") id: Long,
        @Body request: DonateRequest
    ): Response<BaseResponse>
}
