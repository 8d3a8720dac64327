/*
 * Exercises the app's Retrofit APIs against the local stub backend. It covers sign-up, token
 * verification, refreshing an expired token inside a call, and mapping refused answers through
 * ErrorsMapper. Every call goes through an ApiClient pointed at the stub, whose auth data store
 * the tests fill and clear. Each test first registers through a helper that stores the issued
 * tokens.
 */
package ua.com.wl.dlp.data.api

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ua.com.wl.AppTestRunner
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.api.requests.auth.AuthRequest
import ua.com.wl.dlp.data.api.requests.auth.SignInRequest
import ua.com.wl.dlp.data.api.requests.auth.TokenRequest
import ua.com.wl.dlp.data.api.requests.auth.signUpRequest
import ua.com.wl.stub.ApiClient
import ua.com.wl.stub.StubBackend

@RunWith(AppTestRunner::class)
class ApiClientTest {

    /**
     * A new stub is started for each test instance and stopped in stop.
     */
    private val stub = StubBackend().start()
    private val client = ApiClient(ApplicationProvider.getApplicationContext(), stub.url)
    private val auth = client.retrofit.create(AuthApiV2::class.java)
    private val consumer = client.retrofit.create(ConsumerApiV2::class.java)
    private val phone = "+38(050)123-45-67"

    @After
    fun stop() = stub.stop()

    /**
     * The check comes first, and the SMS code is then read from the stub's state; getValue throws
     * if no code was recorded for the phone.
     */
    private fun register(): String = runBlocking {
        val check = auth.checkRegistration(AuthRequest(phone)).body()!!.payload
        assertFalse(check.isRegistered!!)
        val signed = auth.signUp(signUpRequest {
            cityId = 1
            this.phone = this@ApiClientTest.phone
            code = stub.state.smsCodes.getValue(this@ApiClientTest.phone)
        }).body()!!.payload
        // The stored tokens are what later calls send and what a refresh uses.
        client.authDataStore.setAuthToken(signed.token)
        client.authDataStore.setRefreshToken(signed.refreshToken)
        signed.token
    }

    @Test
    fun registersVerifiesRefreshesAndSignsCalls() = runBlocking {
        val token = register()
        assertTrue(auth.verifyToken(TokenRequest(token)).isSuccessful)
        assertEquals(phone, consumer.getProfile().body()!!.payload.phone)

        // An expired token is refreshed by the interceptor and the call repeated.
        stub.state.expireAccessTokens()
        // The bare verify shows the old token is refused; the profile call that follows still
        // succeeds, because the interceptor refreshed the token and repeated the call.
        assertFalse(auth.verifyToken(TokenRequest(token)).isSuccessful)
        assertEquals(phone, consumer.getProfile().body()!!.payload.phone)
        // The data store now holds a new access token, and the stub accepts it.
        assertNotEquals(token, client.authDataStore.getAuthToken())
        assertTrue(auth.verifyToken(TokenRequest(client.authDataStore.getAuthToken()!!)).isSuccessful)
    }

    @Test
    fun refusedAnswersReachTheErrorsMapper() = runBlocking {
        register()
        auth.checkRegistration(AuthRequest(phone))
        // "none" is not the issued code, so the stub answers 400.
        val wrongCode = auth.signIn(SignInRequest(phone, code = "none"))
        assertFalse(wrongCode.isSuccessful)
        // The mapper gives back an error whose message is the server's error code and whose cause
        // is an HttpException carrying the status.
        val error = ErrorsMapper(client.gson.get()).map(wrongCode)
        assertEquals("CONSUMER_INVALID_CREDENTIAL", error.message)
        assertEquals(400, (error.cause as retrofit2.HttpException).code())

        // Clearing the store removes the tokens, so the profile call goes out unsigned and gets
        // 401 with TOKEN_REQUIRED.
        client.authDataStore.clearDataStore()
        val unsigned = consumer.getProfile()
        assertEquals(401, unsigned.code())
        assertEquals("TOKEN_REQUIRED", ErrorsMapper(client.gson.get()).map(unsigned).message)
    }
}
