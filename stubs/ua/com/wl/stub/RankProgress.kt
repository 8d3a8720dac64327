package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): the ranks as the API answers them. Each seed rank's
 * `selection_criteria` holds what it asks; the answer pairs each criterion's `required` value with
 * the consumer's `current` one, worked out from the consumer's state, and gives the rank's
 * `progress` (the mean percent of the criteria it asks). The profile's rank carries the criteria
 * of the rank after it, as the consumer goes for that one.
 */

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The consumer's value for each criterion a rank can ask. */
private fun StubState.currentValues(consumer: StubState.Consumer?): Map<String, Any> {
    val profile = consumer?.profile ?: JsonObject()
    val orders = consumer?.let { orders[it.id] }.orEmpty()
    val code = profile.string("referral_code")
    return mapOf(
        "days_registered" to (profile.string("registered_at")?.let { ChronoUnit.DAYS.between(LocalDate.parse(it), LocalDate.now()) } ?: 0L),
        "accumulated_bonuses_amount" to (profile.decimal("bonuses_balance") ?: BigDecimal.ZERO),
        "payments_in_money_amount" to orders.sumOf { it.decimal("total_price") ?: BigDecimal.ZERO },
        "payments_in_bonuses_amount" to BigDecimal.ZERO,
        "payment_count" to orders.size.toLong(),
        "order_comment_count" to 0L,
        "referral_count" to consumers.values.count { code != null && !it.deleted && it.profile.string("invited_by") == code }.toLong(),
        "accumulated_cash_back_amount" to BigDecimal.ZERO,
        "profile_data_filled" to listOf("first_name", "last_name", "email", "birth_date", "gender").all { profile.string(it) != null },
    )
}

/** [rank] (a seed rank) as the API answers it for [consumer], with [criteriaOf]'s criteria. */
fun StubState.rankAnswer(rank: JsonObject, consumer: StubState.Consumer?, criteriaOf: JsonObject? = rank): JsonObject {
    val current = currentValues(consumer)
    val percents = mutableListOf<BigDecimal>()
    val criteria = criteriaOf?.getAsJsonObject("selection_criteria")?.let { asked ->
        JsonObject().apply {
            for ((key, value) in asked.entrySet()) {
                val have = current[key] ?: continue
                add(key, JsonObject().apply {
                    add("required", value)
                    when (have) {
                        is Boolean -> addProperty("current", have)
                        is BigDecimal -> addProperty("current", money(have))
                        else -> addProperty("current", have as Number)
                    }
                })
                val required = if (have is Boolean) (if (value.asBoolean) BigDecimal.ONE else BigDecimal.ZERO) else value.asBigDecimal
                val reached = when (have) { is Boolean -> if (have) BigDecimal.ONE else BigDecimal.ZERO; is BigDecimal -> have; else -> BigDecimal((have as Number).toLong()) }
                if (required.signum() != 0) percents += reached.min(required).multiply(BigDecimal(100)).divide(required, 2, java.math.RoundingMode.DOWN)
            }
        }
    }
    return rank.deepCopy().apply {
        add("selection_criteria", criteria)
        addProperty("progress", if (percents.isEmpty()) 100 else percents.reduce(BigDecimal::add).divide(BigDecimal(percents.size), 0, java.math.RoundingMode.DOWN).toInt())
    }
}

/** The consumer's profile as the API answers it: its rank with the next rank's criteria and the progress toward them. */
fun StubState.profileAnswer(consumer: StubState.Consumer): JsonObject = consumer.profile.deepCopy().apply {
    val id = getAsJsonObject("rank")?.long("id") ?: return@apply
    val ranks = seed.get("ranks").objects()
    val rank = ranks.firstOrNull { it.long("id") == id } ?: return@apply
    val next = ranks.firstOrNull { it.long("id") == id + 1 }
    add("rank", rankAnswer(rank, consumer, next).apply {
        addProperty("is_current", true)
        addProperty("is_achieved", true)
    })
}
