/*
 * Declares the Retrofit endpoints for business info, the consumer profile and QR code, closed
 * groups, ranks and referrals. Each suspend method returns a Retrofit Response, so callers check
 * isSuccessful before reading the body. Response shapes differ by endpoint: most use DataResponse,
 * closed groups come as CollectionResponse, ranks as a bare PagedResponse, and referrals as a
 * PagedResponse nested inside DataResponse. Only getBusinessInfo carries the "Unauthorized:
 * permit" header.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import ua.com.wl.dlp.data.api.requests.consumer.profile.ProfileRequest
import ua.com.wl.dlp.data.api.requests.consumer.referral.InviteRequest
import ua.com.wl.dlp.data.api.responses.CollectionResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.groups.ClosedGroupResponse
import ua.com.wl.dlp.data.api.responses.consumer.info.BusinessInfoResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.QrCodeResponse
import ua.com.wl.dlp.data.api.responses.consumer.rank.RankResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.ConsumerReferralsResponse
import ua.com.wl.dlp.data.api.responses.consumer.referral.InviteResponse

/**
 * Retrofit leaves a null page or pageSize out of the query string, so getReferrals(2, null)
 * requests /api/mobile/v2/consumer/referral/?page=2.
 */
interface ConsumerApiV2 {

    // Business

    @Headers("Unauthorized: permit")
    @GET("/api/mobile/v2/business/info/")
    suspend fun getBusinessInfo(): Response<DataResponse<BusinessInfoResponse>>

    // Consumer: Profile

    @GET("/api/mobile/v2/consumer/profile/")
    suspend fun getProfile(): Response<DataResponse<ProfileResponse>>

    /**
     * Sends PATCH to the same path that getProfile reads with GET, and the reply carries the
     * profile as a ProfileResponse.
     */
    @PATCH("/api/mobile/v2/consumer/profile/")
    suspend fun updateProfile(
        @Body profileRequest: ProfileRequest
    ): Response<DataResponse<ProfileResponse>>

    @GET("/api/mobile/v2/consumer/qr-code/")
    suspend fun getQrCode(): Response<DataResponse<QrCodeResponse>>

    // Consumer: Groups

    @GET("/api/mobile/v2/consumer/group/")
    suspend fun getClosedGroups(): Response<CollectionResponse<ClosedGroupResponse>>

    // Consumer: Ranks

    @GET("/api/mobile/v2/rank/")
    suspend fun getRanks(
        @Query("language") language: String
    ): Response<PagedResponse<RankResponse>>

    // Consumer: Referral

    @GET("/api/mobile/v2/consumer/referral/")
    suspend fun getReferrals(
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Response<DataResponse<PagedResponse<ConsumerReferralsResponse>>>

    /**
     * The InviteRequest body is the only input, and the result is wrapped in DataResponse rather
     * than paged like getReferrals.
     */
    @POST("/api/mobile/v2/consumer/refer-lead/")
    suspend fun referLead(
        @Body inviteRequest: InviteRequest
    ): Response<DataResponse<InviteResponse>>
}
