package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): pre-orders placed from the cart and the orders they
 * become, with their ratings (OrdersApiV2). An accepted pre-order earns the shop's cash back in
 * bonuses. The consumer's recap (ConsumerApiV1) counts those orders.
 */

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

private val basePreOrderKeys = listOf("id", "number", "status", "date", "readiness_datetime", "total_price", "shop")
private val baseOrderKeys = listOf("id", "number", "date", "date_modify", "status", "total_price", "amount_accrued_bonus",
    "shop", "rate", "rate_is_editable")

/** Whether [time] ("HH:mm") on [date]'s weekday falls in a schedule of week_day (0 Monday .. 6 Sunday, 7 Mon-Fri, 8 Sat-Sun) entries. */
fun inSchedule(schedule: List<JsonObject>, date: LocalDateTime): Boolean {
    if (schedule.isEmpty()) return true
    val day = date.dayOfWeek.value - 1
    val time = date.toLocalTime().toString().take(5)
    return schedule.any {
        val weekDay = it.long("week_day")?.toInt()
        (weekDay == day || weekDay == 7 && day < 5 || weekDay == 8 && day >= 5) &&
            time >= it.string("time_from")!!.take(5) && time <= it.string("time_to")!!.take(5)
    }
}

fun parseDateTime(text: String?): LocalDateTime? = text?.trim()?.let { value ->
    listOf("yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm")
        .firstNotNullOfOrNull { runCatching { LocalDateTime.parse(value, DateTimeFormatter.ofPattern(it)) }.getOrNull() }
}

fun registerOrders(server: StubServer, state: StubState) {

    val preOrders = state.preOrders
    val orders = state.orders

    // A consumer's history starts with the seed's closed orders; their totals come from their receipt lines.
    fun closedOrder(seed: JsonObject) = seed.without("shop", "trade_items", "points_redeemed").apply {
        val lines = seed.getAsJsonArray("trade_items").objects()
        val full = lines.sumOf { it.decimal("price")!! * it.get("quantity").asBigDecimal }
        val paid = lines.sumOf { (it.decimal("discount_price") ?: it.decimal("price")!!) * it.get("quantity").asBigDecimal }
        addProperty("total_price", money(paid))
        add("shop", state.simpleShop(seed.long("shop")!!).without("title"))
        add("rate", null)
        add("receipt", JsonObject().apply {
            addProperty("total_price", money(paid))
            addProperty("discount", money(full - paid))
            addProperty("points_redeemed", seed.long("points_redeemed") ?: 0)
            add("trade_items", seed.getAsJsonArray("trade_items").deepCopy())
        })
    }

    fun ordersOf(consumer: StubState.Consumer) =
        orders.getOrPut(consumer.id) { state.list("orders").map(::closedOrder).toMutableList() }

    fun createPreOrder(call: Call): Any? {
        val consumer = state.consumer(call)
        val body = call.body
        val shopId = body.long("shop") ?: fail(400, "SHOP_REQUIRED", "Choose a shop")
        val shop = state.list("shops").firstOrNull { it.long("id") == shopId } ?: fail(400, "SHOP_REQUIRED", "Choose a shop")
        val permissions = shop.getAsJsonObject("permissions")
        if (permissions.get("pre_order")?.asBoolean != true) fail(400, "PRE_ORDER_NOT_ALLOWED", "The shop takes no pre-orders")

        val params = body.get("params")?.takeIf { it.isJsonObject }?.asJsonObject
        val type = params?.string("delivery_type")
        if (type != null && (permissions.get(type)?.takeIf { !it.isJsonNull }?.asBoolean != true ||
                permissions.getAsJsonObject("pre_order_configuration").get(type)?.isJsonObject != true)) {
            fail(400, "DELIVERY_TYPE_INVALID_CHOICE", "The shop does not serve pre-orders this way")
        }
        val method = params?.string("payment_method")
        if (type != null && method != null &&
            permissions.getAsJsonObject("delivery_payment").getAsJsonObject(type)?.get(method)?.asBoolean != true) {
            fail(400, "PAYMENT_METHOD_INVALID", "The shop does not take this payment here")
        }
        val readiness = parseDateTime(body.string("shop_date")) ?: fail(400, "READINESS_TIME_INVALID", "The time is not valid")
        if (!inSchedule(permissions.get("pre_order_work_schedule").objects(), readiness)) {
            fail(400, "READINESS_TIME_INVALID", "The shop takes no pre-orders for this time")
        }

        val items = body.get("items").objects()
        if (items.isEmpty()) fail(400, "PRE_ORDER_TRADE_ITEMS_INVALID", "The order has no items")
        var price = BigDecimal.ZERO
        var discounted = BigDecimal.ZERO
        val receipts = items.map { item ->
            val offer = state.list("offers").firstOrNull { it.long("id") == item.long("product") && shopId in it.ids("shops") }
                ?: fail(400, "PRE_ORDER_TRADE_ITEMS_INVALID", "An item is not sold in this shop")
            val count = item.get("count")?.asBigDecimal?.takeIf { it.signum() > 0 }
                ?: fail(400, "PRE_ORDER_TRADE_ITEMS_INVALID", "An item has no quantity")
            val current = offer.decimal("price")!!
            val regular = offer.decimal("old_price") ?: current
            price += regular * count
            discounted += current * count
            JsonObject().apply {
                addProperty("product", offer.string("name"))
                addProperty("quantity", count)
                addProperty("measure_unit", offer.getAsJsonObject("item")?.string("measure_unit"))
                addProperty("price", money(regular))
                addProperty("discount_price", if (regular != current) money(current) else null)
            }
        }
        val minimal = permissions.decimal("delivery_minimal_sum")
        if (type == "delivery" && minimal != null && discounted < minimal) {
            fail(400, "DELIVERY_MINIMAL_SUM_INVALID", "The order is below the minimal sum for delivery")
        }
        val delivery = if (type == "delivery") permissions.get("delivery_prices").objects().firstOrNull()?.decimal("price") ?: BigDecimal.ZERO
            else BigDecimal.ZERO
        val total = discounted + delivery
        val bonuses = discounted * BigDecimal(permissions.long("cash_back") ?: 0) / BigDecimal(100)

        val id = state.newId()
        val now = timestamp()
        // An online payment is made on the stub's payment page, which the pre-order names.
        val paymentPage = if (method == "online") "${server.url}payment/$id/" else null
        val preOrder = JsonObject().apply {
            addProperty("id", id)
            addProperty("number", id.toString())
            addProperty("status", "new")
            addProperty("date", now)
            addProperty("readiness_datetime", readiness.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")))
            addProperty("total_price", money(total))
            add("shop", state.simpleShop(shopId))
            addProperty("comment", body.string("comment"))
            add("params", params?.deepCopy())
            add("receipts", server.gson.toJsonTree(receipts))
            addProperty("price", money(price))
            addProperty("discount_price", if (price != discounted) money(discounted) else null)
            addProperty("delivery_price", money(delivery))
            add("payment", JsonObject().apply {
                addProperty("method", method)
                addProperty("payment_url", paymentPage)
                addProperty("payload", paymentPage)
                addProperty("is_paid", false)
            })
            addProperty("payment_url", paymentPage)
            addProperty("online_payment_created_at", paymentPage?.let {
                OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX"))
            })
            addProperty("confirmation", null as String?)
        }
        preOrders.getOrPut(consumer.id) { mutableListOf() }.add(0, preOrder)

        val order = JsonObject().apply {
            addProperty("id", id)
            addProperty("number", id.toString())
            addProperty("date", now)
            addProperty("date_modify", now)
            addProperty("status", "new")
            addProperty("total_price", money(total))
            addProperty("amount_accrued_bonus", money(bonuses))
            add("shop", state.simpleShop(shopId).without("title"))
            add("rate", null)
            addProperty("rate_is_editable", true)
            add("receipt", JsonObject().apply {
                addProperty("total_price", money(total))
                addProperty("discount", money(price - discounted))
                add("products", server.gson.toJsonTree(receipts.map {
                    mapOf("name" to it.string("product"), "quantity" to it.get("quantity").asFloat,
                        "price" to (it.string("discount_price") ?: it.string("price")))
                }))
                // No bonuses are spent on a pre-order; each line earns the shop's cash back on what it costs.
                addProperty("points_redeemed", 0)
                add("trade_items", server.gson.toJsonTree(receipts.map {
                    val cost = (it.decimal("discount_price") ?: it.decimal("price")!!) * it.get("quantity").asBigDecimal
                    mapOf("name" to it.string("product"), "quantity" to it.get("quantity").asFloat,
                        "price" to it.string("price"), "discount_price" to it.string("discount_price"),
                        "bonuses" to money(cost * BigDecimal(permissions.long("cash_back") ?: 0) / BigDecimal(100)))
                }))
            })
            add("promotions", server.gson.toJsonTree(items.flatMap { item ->
                state.find("offers", item.long("product")!!).get("promotions").objects()
            }.distinctBy { it.long("id") }.map {
                mapOf("id" to it.long("id"), "name" to it.string("title"), "type" to it.string("type"), "discount" to it.string("discount"))
            }))
            addProperty("reward_bonuses", money(bonuses))
        }
        ordersOf(consumer).add(0, order)

        if (bonuses.signum() > 0) {
            state.history.transaction(consumer, bonuses, "cash_back", "Cash back", "Pre-order ${preOrder.string("number")}", shopId)
        }
        state.history.notify(consumer, "pre_order_created", "Pre-order accepted",
            "Your pre-order ${preOrder.string("number")} at ${shop.string("name")} is accepted.", "pre_order_id" to id, "shop_id" to shopId)
        return ok(preOrder)
    }

    fun preOrder(call: Call) = preOrders[state.consumer(call).id].orEmpty().firstOrNull { it.long("id") == call.param("pre_order_id") }
        ?: notFound()

    fun order(call: Call) = ordersOf(state.consumer(call)).firstOrNull { it.long("id") == call.param("order_id") }
        ?: notFound()

    // The payment page of an online pre-order: its form pays, and the provider redirects to the result.
    fun paying(call: Call) = preOrders.values.flatten().firstOrNull { it.long("id") == call.param("pre_order_id") } ?: notFound()
    server.route("GET", "/payment/{pre_order_id}/") { call ->
        val preOrder = paying(call)
        Page("<html><head><title>Payment</title></head><body><form method=\"post\"><p>Pre-order ${preOrder.string("number")}: " +
            "${preOrder.string("total_price")}</p><button type=\"submit\">Pay</button></form></body></html>")
    }
    server.route("POST", "/payment/{pre_order_id}/") { call ->
        paying(call).getAsJsonObject("payment").addProperty("is_paid", true)
        Page("", location = "${server.url}payment/${call.param("pre_order_id")}/result/")
    }
    server.route("GET", "/payment/{pre_order_id}/result/") { call ->
        val paid = paying(call).getAsJsonObject("payment").get("is_paid").asBoolean
        Page("<html><head><title>Payment</title></head><body>${if (paid) "Paid" else "Not paid"}</body></html>")
    }

    server.route("POST", "/api/mobile/v2/pre-order/", ::createPreOrder)
    server.route("POST", "/api/mobile/v2.1/pre-order/", ::createPreOrder)
    server.route("GET", "/api/mobile/v2/pre-order/{pre_order_id}/") { call -> ok(preOrder(call).deepCopy()) }
    server.route("GET", "/api/mobile/v2.1/pre-order/{pre_order_id}/") { call -> ok(preOrder(call).deepCopy()) }

    server.route("GET", "/api/mobile/v2.1/pre-order/") { call ->
        ok(page(call, preOrders[state.consumer(call).id].orEmpty().map { it.only(basePreOrderKeys) }))
    }

    server.route("GET", "/api/mobile/v2/order/") { call ->
        ok(page(call, ordersOf(state.consumer(call)).map { it.only(baseOrderKeys) }))
    }

    server.route("GET", "/api/mobile/v2/order/{order_id}/") { call -> ok(order(call).deepCopy()) }

    server.route("POST", "/api/mobile/v2/order/{order_id}/rate/") { call ->
        val order = order(call)
        val value = call.body.long("value")?.takeIf { it in 1..5 } ?: fail(400, "RATE_VALUE_INVALID", "Rate from 1 to 5")
        val rate = JsonObject().apply {
            addProperty("value", value)
            addProperty("evaluated_at", timestamp())
            addProperty("comment", call.body.string("comment"))
        }
        order.add("rate", rate)
        ok(mapOf("order" to order.long("id"), "rate" to rate))
    }

    // The orders' count, what their receipts' discounts saved, the weekday and the hour most of them were made.
    server.route("GET", "/api/mobile/v1/consumer/recap/") { call ->
        val consumer = state.consumer(call)
        val made = ordersOf(consumer)
        val dates = made.mapNotNull { parseDateTime(it.string("date")) }
        val invited = state.consumers.values.count { it.profile.string("invited_by") == consumer.profile.string("referral_code") }
        ok(mapOf("purchases" to made.size, "accumulated" to consumer.profile.string("bonuses_balance"),
            "saved" to money(made.sumOf { it.getAsJsonObject("receipt")?.decimal("discount") ?: BigDecimal.ZERO }),
            "friends_invited" to invited,
            "favorite_weekday" to dates.groupingBy { it.dayOfWeek }.eachCount().maxByOrNull { it.value }?.key?.name?.lowercase(),
            "favorite_time" to dates.groupingBy { it.hour }.eachCount().maxByOrNull { it.value }?.key?.let { "%02d:00".format(it) },
            "top_percent" to null))
    }
}
