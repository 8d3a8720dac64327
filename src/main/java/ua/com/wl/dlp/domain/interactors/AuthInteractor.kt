package ua.com.wl.dlp.domain.interactors

import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.IdentificationStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsConsumer

/**
 * Every operation returns Any, so callers must check the concrete result type.
 */
interface AuthInteractor : EventsConsumer<AuthEvents> {

    suspend fun sendCode(request: CodeRequest): Any
    /**
     * The token travels separately from the request body for both sign-up and sign-in.
     */
    suspend fun signUp(request: SignUpRequest, token: String): Any
    suspend fun signIn(request: SignInRequest, token: String): Any
    suspend fun refreshToken(): Any
    suspend fun authorize(request: AuthRequest): Any
    suspend fun loadSession(): Any
    suspend fun logout(): Any
    /**
     * Only stores the preference. It does not sign in.
     */
    suspend fun setRememberMe(remember: Boolean): Any
    suspend fun getCardsStatus(request: CardsStatusRequest): Any
    suspend fun checkIdentificationStatus(request: IdentificationStatusRequest): Any
    suspend fun deleteProfile(request: DeleteProfileRequest): Any
}
