package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): its in-memory state, seeded from stubs/seed.json (the
 * business, cities, chains, shops, rubrics, offers, promotions, coupons, news, ranks and social
 * projects, each in the JSON shape the API answers with). The SMS codes it makes stand in for an
 * SMS gateway: tests read them from [smsCodes].
 */

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class StubState(val seed: JsonObject) {

    /** A registered consumer; [profile] is the ProfileResponse JSON the API answers with. */
    class Consumer(val id: Long, val phone: String, val profile: JsonObject) {
        val favourites = mutableSetOf<Long>()
        var device: JsonObject? = null
        var deleted = false
    }

    class Session(val consumerId: Long, var expiresAt: Long)

    /** The last code sent to each phone number: what the consumer reads from the SMS. */
    val smsCodes: MutableMap<String, String> = ConcurrentHashMap()

    val consumers = mutableMapOf<Long, Consumer>()
    val accessTokens = mutableMapOf<String, Session>()
    val refreshTokens = mutableMapOf<String, Long>()

    /** Each consumer's orders (closed and from pre-orders), newest first. */
    val orders = mutableMapOf<Long, MutableList<JsonObject>>()

    /** Each consumer's pre-orders, newest first. */
    val preOrders = mutableMapOf<Long, MutableList<JsonObject>>()

    /** How long an access token lives; a test may shorten it to see the app refresh. */
    var accessTokenLifetimeMillis = 60 * 60 * 1000L

    /** The messages sent to the business from the feedback form, as posted. */
    val feedback = mutableListOf<JsonObject>()

    /** Feedback threads by consumer id, and their messages by thread id (ThreadRoutes). */
    val threads = mutableMapOf<Long, MutableList<JsonObject>>()
    val threadMessages = mutableMapOf<Long, MutableList<JsonObject>>()

    private var nextId = 1000L

    fun newId(): Long = ++nextId

    /** Makes a fresh four-digit code for [phone] and "sends" it. */
    fun sendSmsCode(phone: String): String = "%04d".format(Random.nextInt(10000)).also { smsCodes[phone] = it }

    /** True when [code] is the last one sent to [phone]; a code works once. */
    fun checkSmsCode(phone: String, code: String?): Boolean =
        code != null && smsCodes[phone] == code && smsCodes.remove(phone) != null

    fun consumerByPhone(phone: String): Consumer? = consumers.values.firstOrNull { it.phone == phone && !it.deleted }

    /** A new access token and refresh token for [consumer]. */
    fun issueTokens(consumer: Consumer): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Session(consumer.id, System.currentTimeMillis() + accessTokenLifetimeMillis)
        refreshTokens[refresh] = consumer.id
        return mapOf("token" to access, "refresh_token" to refresh)
    }

    /** Makes every access token issued so far expire now, as time passing would. */
    fun expireAccessTokens() = accessTokens.values.forEach { it.expiresAt = 0 }

    /** True when [checkToken] lets [token] through. */
    fun isValid(token: String?): Boolean = token != null && runCatching { checkToken(token) }.isSuccess

    /** The consumer the call is signed for, or a 401 as the real backend answers. */
    fun consumer(call: Call): Consumer {
        val token = call.token ?: fail(401, "TOKEN_REQUIRED", "Authentication credentials were not provided.")
        checkToken(token)
        return consumers.getValue(accessTokens.getValue(token).consumerId)
    }

    /** Refuses [token] the way the real backend does: expired or invalid. */
    fun checkToken(token: String?) {
        val session = accessTokens[token] ?: fail(401, "ERROR_JWT_INVALID", "Token is invalid")
        if (session.expiresAt <= System.currentTimeMillis()) fail(401, "ERROR_JWT_EXPIRED", "Token has expired")
        if (consumers[session.consumerId]?.deleted != false) fail(401, "ERROR_JWT_INVALID", "Token is invalid")
    }

    /** The consumer when the call is signed, else null (for answers that differ when signed in). */
    fun consumerOrNull(call: Call): Consumer? = call.token?.takeIf(::isValid)?.let { consumers[accessTokens.getValue(it).consumerId] }

    companion object {
        fun fromSeed(): StubState {
            val text = StubState::class.java.getResourceAsStream("/seed.json")!!.reader().use { it.readText() }
            return StubState(JsonParser.parseString(text).asJsonObject)
        }
    }
}
