package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): the business info, the consumer's profile, QR code,
 * groups, ranks, referrals, balance and feedback (ConsumerApiV1 and ConsumerApiV2); the recap is in
 * OrdersRoutes, beside the orders it counts.
 */

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.math.BigDecimal

/** The bonuses a profile field earns when it is filled for the first time. */
private const val PROFILE_FIELD_BONUSES = 10

/** The profile fields that earn bonuses, with the operation each is booked as. */
private val rewardedFields = mapOf("first_name" to "provide_personal_first_name", "last_name" to "provide_personal_family_name",
    "email" to "provide_personal_email", "birth_date" to "provide_personal_birth_date", "gender" to "provide_personal_gender")

fun registerConsumer(server: StubServer, state: StubState) {

    server.route("GET", "/api/mobile/v2/business/info/") { ok(state.seed.get("business")) }

    server.route("GET", "/api/mobile/v2/consumer/profile/") { call -> ok(state.profileAnswer(state.consumer(call))) }

    server.route("PATCH", "/api/mobile/v2/consumer/profile/") { call ->
        val profile = state.consumer(call).profile
        val body = call.body
        val empty = rewardedFields.keys.filter { profile.string(it) == null }
        for ((from, to) in listOf("first_name" to "first_name", "last_name" to "last_name", "email" to "email",
            "birth_date" to "birth_date", "gender" to "gender", "city" to "city", "agreed_policy_version" to "agreed_policy_version")) {
            body.get(from)?.takeIf { !it.isJsonNull }?.let { profile.add(to, it) }
        }
        body.string("name")?.let { profile.addProperty("first_name", it) }
        // A field filled for the first time earns its bonuses, named in the answer's operations.
        val operations = empty.filter { profile.string(it) != null }.map { field ->
            profile.addProperty("bonuses_balance", money((profile.decimal("bonuses_balance") ?: BigDecimal.ZERO) + BigDecimal(PROFILE_FIELD_BONUSES)))
            mapOf("operation_type" to rewardedFields[field], "bonuses" to PROFILE_FIELD_BONUSES)
        }
        ok(state.profileAnswer(state.consumer(call)).apply { add("operations", Gson().toJsonTree(operations)) })
    }

    server.route("GET", "/api/mobile/v2/consumer/qr-code/") { call ->
        val consumer = state.consumer(call)
        ok(mapOf("qr_code" to (consumer.profile.string("card_number") ?: consumer.profile.string("consumer_number"))))
    }

    server.route("GET", "/api/mobile/v2/consumer/group/") { call ->
        state.consumer(call)
        ok(state.seed.get("closed_groups").objects())
    }

    server.route("GET", "/api/mobile/v2/rank/") { call ->
        val consumer = state.consumerOrNull(call)
        val current = consumer?.profile?.getAsJsonObject("rank")?.long("id")
        val ranks = state.seed.get("ranks").objects().map { rank ->
            state.rankAnswer(rank, consumer).apply {
                addProperty("is_current", rank.long("id") == current)
                addProperty("is_achieved", current != null && (rank.long("id") ?: 0) <= current)
                // The rank after the current one is the one the consumer goes for next.
                addProperty("is_next", rank.long("id") == (current ?: 0) + 1)
            }
        }
        page(call, ranks)
    }

    server.route("GET", "/api/mobile/v2/consumer/referral/") { call ->
        val code = state.consumer(call).profile.string("referral_code")
        val invited = state.consumers.values.filter { !it.deleted && it.profile.string("invited_by") == code }.map {
            mapOf("id" to it.id, "name" to it.profile.string("first_name"), "mobile_phone" to it.phone, "registered_at" to null, "reward" to null)
        }
        ok(page(call, invited))
    }

    server.route("POST", "/api/mobile/v2/consumer/refer-lead/") { call ->
        val consumer = state.consumer(call)
        val code = call.body.string("code") ?: fail(400, "code_required")
        val inviter = state.consumers.values.firstOrNull { it.profile.string("referral_code") == code && it !== consumer }
            ?: fail(400, "invalid_referral_code", "No consumer has this code")
        consumer.profile.addProperty("invited_by", code)
        consumer.profile.addProperty("referrer", code)
        ok(mapOf("referral_code" to inviter.profile.string("referral_code"), "reward" to null))
    }

    server.route("GET", "/api/mobile/v1/consumer/balance/") { call ->
        val profile = state.consumer(call).profile
        ok(mapOf("money_balance" to profile.string("money_balance"), "bonuses_balance" to profile.string("bonuses_balance")))
    }

    server.route("POST", "/api/mobile/v1/consumer/feedback/") { call ->
        if (call.body.string("message").isNullOrBlank()) fail(400, "message_required")
        state.feedback += call.body
        ok()
    }
}
