package ua.com.wl.dlp.core.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.responses.DataResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.utils.createGson

/**
 * Signs every call with the application id and the stored token ("Authorization: Bearer ...").
 * Calls marked with the "Unauthorized: permit" header go without a token, and the marker header is
 * stripped. When the server answers 401, the token is refreshed once with the stored refresh token
 * and the call is repeated with the new one.
 */
class AuthInterceptor(
    private val applicationId: String,
    private val authDataStore: AuthDataStore
) : Interceptor {

    private val gson: Gson = createGson()
    private val tokenResponseType = object : TypeToken<DataResponse<TokenResponse>>() {}.type

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (request.header(HEADER_UNAUTHORIZED) == VALUE_PERMIT) {
            return chain.proceed(
                request.newBuilder()
                    .removeHeader(HEADER_UNAUTHORIZED)
                    .header(HEADER_APPLICATION_ID, applicationId)
                    .build()
            )
        }

        val token = authDataStore.getAuthToken()
        val response = chain.proceed(request.signed(token))
        if (response.code != HTTP_UNAUTHORIZED || token == null) return response

        // OkHttp allows the next call on this chain only once the previous response is closed.
        response.close()
        val refreshedToken = refreshToken(chain, request, token)
        return chain.proceed(request.signed(refreshedToken ?: token))
    }

    private fun Request.signed(token: String?): Request = newBuilder()
        .header(HEADER_APPLICATION_ID, applicationId)
        .apply { if (token != null) header(HEADER_AUTHORIZATION, "$TOKEN_PREFIX $token") }
        .build()

    /**
     * Returns the token to use now, or null when it cannot be refreshed. Another call that
     * refreshed meanwhile is seen by comparing the stored token with the one that failed.
     */
    @Synchronized
    private fun refreshToken(chain: Interceptor.Chain, request: Request, failedToken: String): String? {
        val storedToken = authDataStore.getAuthToken()
        if (storedToken != null && storedToken != failedToken) return storedToken

        val refreshToken = authDataStore.getRefreshToken() ?: return null
        val refreshUrl = request.url.newBuilder()
            .encodedPath(REFRESH_PATH)
            .query(null)
            .build()
        val refreshRequest = Request.Builder()
            .url(refreshUrl)
            .header(HEADER_APPLICATION_ID, applicationId)
            .post(gson.toJson(TokenRequest(refreshToken)).toRequestBody(JSON))
            .build()

        return try {
            chain.proceed(refreshRequest).use { refreshResponse ->
                if (!refreshResponse.isSuccessful) return null
                val body = refreshResponse.body?.string() ?: return null
                val tokens = gson.fromJson<DataResponse<TokenResponse>>(body, tokenResponseType)?.payload
                    ?: return null
                authDataStore.setAuthToken(tokens.token)
                authDataStore.setRefreshToken(tokens.refreshToken)
                tokens.token
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val HEADER_UNAUTHORIZED = "Unauthorized"
        const val VALUE_PERMIT = "permit"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_APPLICATION_ID = "Application-Id"
        const val TOKEN_PREFIX = "Bearer"
        private const val REFRESH_PATH = "/api/mobile/v2/consumer/auth/token/refresh/"
        private const val HTTP_UNAUTHORIZED = 401
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
