/*
 * Runs the sign-in, sign-up, token, status and profile-deletion calls of AuthApiV2 through
 * UseCase.callApi, which returns a Result. Calls that pass toAuthException as the failure mapper
 * report their failures as AuthException. Calls that pass null keep the failure as callApi gives
 * it. Successful sign-up, sign-in and token refresh store the returned token pair in
 * AuthDataStore, and verifyToken and refreshToken later read that pair back. signOut and
 * deleteProfile both finish in clearSession, which empties the three data stores and, when asked,
 * every Room table.
 */
package ua.com.wl.dlp.domain.interactors.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.data.api.AuthApiV2
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.CardsStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.CodeRequest
import ua.com.wl.dlp.data.api.requests.auth.DeleteProfileRequest
import ua.com.wl.dlp.data.api.requests.auth.IdentificationStatusRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.SignUpRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.store.AuthDataStore
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.exceptions.api.auth.AuthException
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.events.AuthEvents
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsHandler
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsPublisher

class AuthInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val authApi: AuthApiV2,
    private val database: UployalDatabase,
    private val authDataStore: AuthDataStore,
    private val businessDataStore: BusinessDataStore,
    private val pagingKeysDataStore: PagingKeysDataStore
) : UseCase(errorsMapper), AuthInteractor {

    private val events = EventsPublisher<AuthEvents>()

    /**
     * Lets EventsCenter or another collector receive this interactor's auth events.
     */
    override suspend fun consume(handler: EventsHandler<AuthEvents>) = events.consume(handler)

    override suspend fun sendCode(request: CodeRequest) =
        callApi({ authApi.confirmAuthCode(request) }, ::toAuthException).map { it.payload }

    /**
     * On success the payload's access and refresh tokens are stored, so later signed calls use
     * them.
     */
    override suspend fun signUp(request: SignUpRequest, token: String) =
        callApi({ authApi.signUp(request) }, ::toAuthException).map { it.payload }
            .onSuccess { saveTokens(it!!.token, it.refreshToken) }

    override suspend fun signIn(request: SignInRequest, token: String) =
        callApi({ authApi.signIn(request) }, ::toAuthException).map { it.payload }
            .onSuccess { saveTokens(it!!.token, it.refreshToken) }

    /**
     * Sends the stored access token, or an empty string when none is stored. No failure mapper is
     * given.
     */
    override suspend fun verifyToken() =
        callApi({ authApi.verifyToken(TokenRequest(authDataStore.getAuthToken().orEmpty())) }, null)
            .map { it.payload }

    /**
     * Sends the stored refresh token, or an empty string when none is stored. On success the new
     * pair replaces the old one, so the next verifyToken checks the fresh token.
     */
    override suspend fun refreshToken() =
        callApi({ authApi.refreshToken(TokenRequest(authDataStore.getRefreshToken().orEmpty())) }, null)
            .map { it.payload }
            .onSuccess { saveTokens(it!!.token, it.refreshToken) }

    override suspend fun authorize(request: AuthRequest) =
        callApi({ authApi.checkRegistration(request) }, ::toAuthException).map { it.payload }

    /**
     * Calls requestDeleteProfileCode and returns the payload of its answer.
     */
    override suspend fun loadSession() =
        callApi({ authApi.requestDeleteProfileCode() }, null).map { it.payload }

    override suspend fun signOut(clearDatabase: Boolean): Result<Unit> {
        // The server is told first, while the token still signs the call; a refusal there does not
        // keep the consumer signed in.
        callApi({ authApi.logOut() }, null)
        // The logOut Result is discarded, so the local session is cleared even when the server
        // call fails.
        return execute { clearSession(clearDatabase) }
    }

    override suspend fun getCardsStatus(request: CardsStatusRequest) =
        callApi({ authApi.checkCardsStatus(request) }, ::toAuthException).map { it.payload }

    override suspend fun checkIdentificationStatus(request: IdentificationStatusRequest) =
        callApi({ authApi.getIdentificationStatus(request) }, ::toAuthException).map { it.payload }

    /**
     * The session is cleared only after the server accepts the deletion, and the database is
     * always wiped in that case. A refused deletion leaves everything stored.
     */
    override suspend fun deleteProfile(request: DeleteProfileRequest) =
        callApi({ authApi.deleteProfile(request) }, ::toAuthException)
            .mapSuspend { clearSession(true) }

    private fun saveTokens(token: String, refreshToken: String?) {
        authDataStore.setAuthToken(token)
        authDataStore.setRefreshToken(refreshToken)
    }

    /**
     * Tokens, stored paging keys and business info go first. Then, with clearDatabase, every Room
     * table is emptied, which removes the cached profile, bookings and the rest.
     */
    private suspend fun clearSession(clearDatabase: Boolean) {
        authDataStore.clearDataStore()
        pagingKeysDataStore.clearDataStore()
        businessDataStore.clearDataStore()
        // Room refuses clearAllTables on the main thread.
        if (clearDatabase) withContext(Dispatchers.IO) { database.clearAllTables() }
    }

    /**
     * The wrapper keeps only the message and the inner cause; the wrapped exception's own type
     * does not carry over.
     */
    private fun toAuthException(exception: Throwable): Throwable = AuthException(exception.message, exception.cause)
}
