/*
 * Declares the authentication operations as suspend calls, each answering with a Result instead of
 * throwing. It also extends EventsConsumer, so callers can receive AuthEvents through it. A caller
 * asks for a code, then signs up or signs in with the token kept apart from the request, and can
 * later verify, refresh or drop that token.
 */
package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.IdentificationStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.responses.auth.AuthResponse
import ua.com.wl.dlp.data.api.responses.auth.CardsStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationStatusResponse
import ua.com.wl.dlp.data.api.responses.auth.IdentificationWayResponse
import ua.com.wl.dlp.data.api.responses.auth.SignResponse
import ua.com.wl.dlp.data.api.responses.auth.TokenResponse
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Sign-up, sign-in and sign-out; the tokens the server issues are kept in the auth data store.
 */
interface AuthInteractor : EventsConsumer<AuthEvents> {

    suspend fun sendCode(request: CodeRequest): Result<AuthResponse>
    /**
     * The token travels apart from the request body, in both signUp and signIn.
     */
    suspend fun signUp(request: SignUpRequest, token: String): Result<SignResponse>
    suspend fun signIn(request: SignInRequest, token: String): Result<SignResponse>
    /**
     * verifyToken and refreshToken both take no arguments and answer with a TokenResponse.
     */
    suspend fun verifyToken(): Result<TokenResponse>
    suspend fun refreshToken(): Result<TokenResponse>
    suspend fun authorize(request: AuthRequest): Result<AuthResponse>
    /**
     * Answers with the identification way of the session.
     */
    suspend fun loadSession(): Result<IdentificationWayResponse>
    /**
     * Forgets the tokens and the stored data; the database is emptied only with [clearDatabase].
     */
    suspend fun signOut(clearDatabase: Boolean = true): Result<Unit>
    /**
     * The cards status and the identification status are each queried with their own request type.
     */
    suspend fun getCardsStatus(request: CardsStatusRequest): Result<CardsStatusResponse>
    suspend fun checkIdentificationStatus(request: IdentificationStatusRequest): Result<IdentificationStatusResponse>
    /**
     * Carries only a Unit result, so success means there is nothing to read back.
     */
    suspend fun deleteProfile(request: DeleteProfileRequest): Result<Unit>
}
