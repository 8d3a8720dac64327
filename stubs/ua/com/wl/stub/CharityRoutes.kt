package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): social projects (charity) and donations of the
 * consumer's bonuses to them (SocialProjectsApiV2).
 */

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.temporal.ChronoUnit

private val baseProjectKeys = listOf("id", "title", "image", "status", "progress", "target_amount", "collected_bonuses", "date_range")

fun registerCharity(server: StubServer, state: StubState) {

    val donors = mutableMapOf<Long, MutableSet<Long>>()

    fun project(project: JsonObject) = project.without("cities").apply {
        val end = project.getAsJsonObject("date_range")?.string("date_to")?.let(LocalDate::parse)
        addProperty("days_left", end?.let { maxOf(0, ChronoUnit.DAYS.between(LocalDate.now(), it)) })
    }

    server.route("GET", "/api/mobile/v2/charity/") { call ->
        val city = call.queryLong("city")
        ok(page(call, state.list("social_projects").filter { project ->
            val cities = project.get("cities").asJsonArray.map { it.asLong }
            (city == null || cities.isEmpty() || city in cities) && (call.query["status"] == null || project.string("status") in call.query["status"]!!.split(","))
        }.map { it.only(baseProjectKeys) }))
    }

    server.route("GET", "/api/mobile/v2/charity/{charity_id}/") { call -> ok(project(state.find("social_projects", call.param("charity_id")))) }

    server.route("POST", "/api/mobile/v2/charity/{charity_id}/donate/") { call ->
        val consumer = state.consumer(call)
        val project = state.find("social_projects", call.param("charity_id"))
        val permission = state.seed.getAsJsonObject("business").getAsJsonObject("permission")
        if (permission.get("charity")?.asBoolean != true) fail(403, "MESSAGE_PERMISSION_DENIED", "Donations are off")
        if (project.string("status") != "active") fail(400, "PROJECT_FINISHED", "The project is finished")
        val amount = call.body.decimal("amount") ?: fail(400, "AMOUNT_INVALID", "Enter an amount")
        if (amount < BigDecimal.ONE) fail(400, "AMOUNT_MIN_VALUE", "Donate at least 1")
        if (amount > (consumer.profile.decimal("bonuses_balance") ?: BigDecimal.ZERO)) fail(400, "AMOUNT_INVALID", "Not enough bonuses")

        state.history.transaction(consumer, amount.negate(), "donation", "Donation", project.string("title"), null,
            "charity" to mapOf("id" to project.long("id"), "name" to project.string("title")))
        val collected = (project.decimal("collected_bonuses") ?: BigDecimal.ZERO) + amount
        project.addProperty("collected_bonuses", money(collected))
        project.addProperty("collected_amount", money(collected))
        project.decimal("target_amount")?.takeIf { it.signum() > 0 }?.let {
            project.addProperty("progress", minOf(100, collected.multiply(BigDecimal(100)).divide(it, 0, java.math.RoundingMode.DOWN).toInt()))
        }
        if (donors.getOrPut(project.long("id")!!) { mutableSetOf() }.add(consumer.id)) {
            project.addProperty("participants_qty", (project.long("participants_qty") ?: 0) + 1)
        }
        state.history.notify(consumer, "charity_donation", "Thank you",
            "You gave ${money(amount)} bonuses to ${project.string("title")}.", "charity_id" to project.long("id")!!)
        ok()
    }
}
