/*
 * Declares the Retrofit endpoints for token verification, refresh and migration, registration
 * checks, sign-up and sign-in, log-out, identification status, profile deletion and device info.
 * Every method is a suspend function returning a Retrofit Response. A non-2xx status therefore
 * comes back as a Response with isSuccessful false and an error body rather than as an exception,
 * while transport failures still throw. Most payloads are wrapped in DataResponse, and calls with
 * nothing to return beyond their status use BaseResponse. migrateToken, logOut, deleteProfile,
 * updateDeviceInfo and requestDeleteProfileCode carry no "Unauthorized: permit" header, unlike the
 * rest.
 */
package ua.com.wl.dlp.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.DeviceInfoRequest
import ua.com.wl.dlp.data.api.requests.auth.IdentificationStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.MigrateTokenRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.responses.BaseResponse
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.auth.AuthResponse
import ua.com.wl.dlp.data.api.responses.auth.CardsStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.data.api.responses.auth.SignResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse

/**
 * API Section: Authentication
 */
interface AuthApiV2 {

    // Consumer: Token

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/verify/")
    suspend fun verifyToken(
        @Body tokenRequest: TokenRequest
    ): Response<DataResponse<TokenResponse>>

    /**
     * Uses the same TokenRequest body and TokenResponse payload as verifyToken, so one request
     * model serves both calls.
     */
    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/refresh/")
    suspend fun refreshToken(
        @Body tokenRequest: TokenRequest
    ): Response<DataResponse<TokenResponse>>

    /**
     * Unlike verifyToken and refreshToken, this call sends no "Unauthorized: permit" header and
     * takes its own MigrateTokenRequest body.
     */
    @POST("/api/mobile/v2/consumer/auth/token/migrate/")
    suspend fun migrateToken(
        @Body tokenRequest: MigrateTokenRequest
    ): Response<DataResponse<TokenResponse>>

    // Consumer: Registration

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/registration/barcode/check/")
    suspend fun checkCardsStatus(
        @Body cardsStatusRequest: CardsStatusRequest
    ): Response<DataResponse<CardsStatusResponse>>

    /**
     * Served from the v2.3 path and answers with AuthResponse, the same payload type that
     * confirmAuthCode returns.
     */
    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2.3/consumer/registration/check/")
    suspend fun checkRegistration(
        @Body authRequest: AuthRequest
    ): Response<DataResponse<AuthResponse>>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/registration/")
    suspend fun signUp(
        @Body signUpRequest: SignUpRequest
    ): Response<DataResponse<SignResponse>>

    // Consumer: Auth

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2.3/consumer/auth/code/")
    suspend fun confirmAuthCode(
        @Body codeRequest: CodeRequest
    ): Response<DataResponse<AuthResponse>>

    @Headers("Unauthorized: permit")
    @POST("/api/mobile/v2/consumer/auth/token/")
    suspend fun signIn(
        @Body signInRequest: SignInRequest
    ): Response<DataResponse<SignResponse>>

    /**
     * Sends no request body, and the reply is read only as a BaseResponse.
     */
    @POST("/api/mobile/v2/consumer/auth/log-out/")
    suspend fun logOut(): Response<BaseResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed paths above resolve from the host root. The two forms reach the same
     * place only when the base URL has no path segment.
     */
    @Headers("Unauthorized: permit")
    @POST("api/mobile/v2.3/consumer/identification/status/")
    suspend fun getIdentificationStatus(
        @Body identificationStatusRequest: IdentificationStatusRequest
    ): Response<DataResponse<IdentificationStatusResponse>>

    @POST("api/mobile/v2/consumer/profile/delete/")
    suspend fun deleteProfile(
        @Body deleteProfileRequest: DeleteProfileRequest
    ): Response<BaseResponse>

    // Consumer: Device

    @PATCH("/api/mobile/v2/consumer/device/")
    suspend fun updateDeviceInfo(
        @Body deviceInfoRequest: DeviceInfoRequest
    ): Response<BaseResponse>

    // V2.3

    @POST("api/mobile/v2.3/consumer/profile/delete/code/")
    suspend fun requestDeleteProfileCode(): Response<DataResponse<IdentificationWayResponse>>
}
