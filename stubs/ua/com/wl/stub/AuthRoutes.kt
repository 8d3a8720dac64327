package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): registration, sign-in by SMS code, tokens, log-out, device
 * info and profile deletion (AuthApiV2).
 */

import com.google.gson.JsonObject

private const val V2 = "/api/mobile/v2/consumer"
private const val V23 = "/api/mobile/v2.3/consumer"

private val smsWay = mapOf("type" to "sms", "call_id" to null, "phone_number" to null, "digits" to 4)

fun registerAuth(server: StubServer, state: StubState) {

    // The business's setting: "simple", or "by_loyalty_card" when a new consumer gives the card they hold.
    fun registrationWay() = state.seed.getAsJsonObject("business").string("registration_way") ?: "simple"

    fun phoneOf(call: Call) = call.body.string("mobile_phone") ?: fail(400, "mobile_phone_required")

    // Checking a number and asking for a code both send a fresh code and tell whether it is registered.
    for (path in listOf("$V23/registration/check/", "$V23/auth/code/")) server.route("POST", path) { call ->
        val phone = phoneOf(call)
        state.sendSmsCode(phone)
        ok(mapOf("is_registered" to (state.consumerByPhone(phone) != null), "identification_way" to smsWay, "registration_way" to registrationWay()))
    }

    server.route("POST", "$V23/identification/status/") { call ->
        val phone = call.body.string("mobile_phone")
        ok(mapOf("is_identified" to (phone != null && state.consumerByPhone(phone) != null)))
    }

    server.route("POST", "$V2/registration/barcode/check/") { call ->
        val phone = phoneOf(call)
        val hasCard = state.consumerByPhone(phone)?.profile?.string("card_number") != null
        ok(mapOf("status" to if (hasCard) "one_card" else "no_card", "registration_way" to registrationWay()))
    }

    server.route("POST", "$V2/registration/") { call ->
        val phone = phoneOf(call)
        val cityId = call.body.long("city") ?: fail(400, "city_required")
        if (state.consumerByPhone(phone) != null) fail(400, "MOBILE_PHONE_REGISTERED", "This phone number is already registered")
        if (!state.checkSmsCode(phone, call.body.string("code"))) fail(400, "WRONG_PASSWORD", "The code is wrong")
        val id = state.newId()
        val profile = JsonObject().apply {
            addProperty("id", id)
            addProperty("consumer_number", "C$id")
            addProperty("mobile_phone", phone)
            addProperty("city", cityId)
            addProperty("card_number", call.body.string("loyalty_barcode") ?: "4820000$id")
            addProperty("money_balance", "0.00")
            addProperty("bonuses_balance", "0.00")
            addProperty("referral_code", "REF%05d".format(id))
            addProperty("unread_notifications_count", 0)
            call.body.string("invite_code")?.let { addProperty("invited_by", it) }
            state.seed.getAsJsonArray("ranks")?.firstOrNull()?.let { add("rank", it.deepCopy()) }
        }
        val consumer = StubState.Consumer(id, phone, profile)
        state.consumers[id] = consumer
        ok(state.issueTokens(consumer))
    }

    server.route("POST", "$V2/auth/token/") { call ->
        val phone = phoneOf(call)
        val consumer = state.consumerByPhone(phone) ?: fail(400, "CONSUMER_INVALID_CREDENTIAL", "No consumer with this phone number")
        if (!state.checkSmsCode(phone, call.body.string("code"))) fail(400, "CONSUMER_INVALID_CREDENTIAL", "The code is wrong")
        ok(state.issueTokens(consumer))
    }

    server.route("POST", "$V2/auth/token/verify/") { call ->
        val token = call.body.string("token")
        state.checkToken(token)
        ok(mapOf("token" to token, "refresh_token" to null))
    }

    server.route("POST", "$V2/auth/token/refresh/") { call ->
        val consumerId = state.refreshTokens.remove(call.body.string("token")) ?: fail(401, "ERROR_JWT_INVALID", "Refresh token is invalid")
        val consumer = state.consumers.getValue(consumerId)
        if (consumer.deleted) fail(401, "ERROR_JWT_INVALID", "Refresh token is invalid")
        ok(state.issueTokens(consumer))
    }

    server.route("POST", "$V2/auth/token/migrate/") { call ->
        val old = state.accessTokens[call.body.string("token")] ?: fail(401, "ERROR_JWT_INVALID", "Token is invalid")
        ok(state.issueTokens(state.consumers.getValue(old.consumerId)))
    }

    server.route("POST", "$V2/auth/log-out/") { call ->
        val consumer = state.consumer(call)
        state.accessTokens.remove(call.token)
        state.refreshTokens.values.removeAll { it == consumer.id }
        ok()
    }

    server.route("PATCH", "$V2/device/") { call ->
        state.consumer(call).device = call.body
        ok()
    }

    server.route("POST", "$V23/profile/delete/code/") { call ->
        val consumer = state.consumer(call)
        state.sendSmsCode(consumer.phone)
        ok(smsWay)
    }

    server.route("POST", "$V2/profile/delete/") { call ->
        val consumer = state.consumer(call)
        if (!state.checkSmsCode(consumer.phone, call.body.string("code"))) fail(400, "CONSUMER_INVALID_CREDENTIAL", "The code is wrong")
        consumer.deleted = true
        state.accessTokens.values.removeAll { it.consumerId == consumer.id }
        state.refreshTokens.values.removeAll { it == consumer.id }
        ok()
    }
}
