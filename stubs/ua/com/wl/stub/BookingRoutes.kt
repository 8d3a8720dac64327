package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): table reservations in the shops that take them, within
 * each shop's reservation settings and hours (BookingApiV2).
 */

import com.google.gson.JsonObject
import java.time.Duration
import java.time.LocalTime

fun registerBooking(server: StubServer, state: StubState) {

    val bookings = mutableMapOf<Long, MutableList<JsonObject>>()

    fun booking(call: Call) = bookings[state.consumer(call).id].orEmpty().firstOrNull { it.long("id") == call.param("reservation_id") }
        ?: notFound()

    server.route("GET", "/api/mobile/v2/table-reservation/") { call ->
        ok(page(call, bookings[state.consumer(call).id].orEmpty().map { it.without("guests_count") }))
    }

    server.route("GET", "/api/mobile/v2/table-reservation/{reservation_id}/") { call -> ok(booking(call).deepCopy()) }

    server.route("POST", "/api/mobile/v2/table-reservation/") { call ->
        val consumer = state.consumer(call)
        val body = call.body
        val shop = body.long("shop")?.let { id -> state.list("shops").firstOrNull { it.long("id") == id } }
            ?: fail(400, "SHOP_REQUIRED", "Choose a shop")
        val permissions = shop.getAsJsonObject("permissions")
        if (permissions.get("booking")?.asBoolean != true) fail(400, "RESERVATION_NOT_ALLOWED", "The shop takes no reservations")
        val config = permissions.getAsJsonObject("reservation_configuration")
        if (config.get("fully_reserved")?.takeIf { !it.isJsonNull }?.asBoolean == true) fail(400, "FULLY_RESERVED", "No free tables")
        val guests = body.long("guests_count") ?: 1
        if (guests < (config.long("min_guests_count") ?: 1) || guests > (config.long("max_guests_count") ?: Long.MAX_VALUE)) {
            fail(400, "GUESTS_COUNT_INVALID", "The shop does not take this many guests")
        }
        val from = parseDateTime("${body.string("date")} ${body.string("time_from")?.take(5)}")
            ?: fail(400, "RESERVATION_TIME_INVALID", "The date or time is not valid")
        val to = body.string("time_to")?.let { runCatching { LocalTime.parse(it.take(5)) }.getOrNull() }
        val minutes = to?.let { Duration.between(from.toLocalTime(), it).toMinutes() } ?: config.long("min_reservation_time") ?: 60
        if (minutes < (config.long("min_reservation_time") ?: 0) || minutes <= 0) fail(400, "RESERVATION_TIME_INVALID", "The reservation is too short")
        val schedule = permissions.get("reservation_work_schedule").objects()
        if (!inSchedule(schedule, from) || !inSchedule(schedule, from.plusMinutes(minutes))) {
            fail(400, "RESERVATION_TIME_INVALID", "The shop takes no reservations for this time")
        }

        val id = state.newId()
        val booking = JsonObject().apply {
            addProperty("id", id)
            addProperty("code", "T$id")
            addProperty("date", from.toLocalDate().toString())
            addProperty("time", from.toLocalTime().toString())
            addProperty("guests_count", guests)
            addProperty("confirmed", false)
            addProperty("duration", minutes)
            addProperty("table_number", null as String?)
            addProperty("cancelled", false)
            addProperty("arrived", false)
            addProperty("comment", body.string("comment"))
            add("shop", JsonObject().apply {
                addProperty("id", shop.long("id"))
                addProperty("name", shop.string("name"))
                add("city", shop.getAsJsonObject("city").only(listOf("id", "name")).apply { addProperty("region", null as String?) })
                add("chain", shop.getAsJsonObject("chain").deepCopy())
                addProperty("address", shop.string("address"))
                addProperty("mall_name", null as String?)
                addProperty("thumb_photo", shop.string("thumb_photo"))
            })
        }
        bookings.getOrPut(consumer.id) { mutableListOf() }.add(0, booking)
        state.history.notify(consumer, "table_reservation_created", "Table reserved",
            "Your table at ${shop.string("name")} on ${booking.string("date")} at ${booking.string("time")} is reserved.",
            "table_reservation_id" to id, "shop_id" to shop.long("id")!!)
        ok(booking)
    }

    server.route("POST", "/api/mobile/v2/table-reservation/{reservation_id}/cancel/") { call ->
        val booking = booking(call)
        if (booking.get("cancelled").asBoolean) fail(400, "RESERVATION_ALREADY_CANCELLED", "The reservation is already cancelled")
        booking.addProperty("cancelled", true)
        ok(booking.deepCopy())
    }
}
