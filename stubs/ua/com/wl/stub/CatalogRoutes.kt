package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): the catalog read from stubs/seed.json — cities, chains,
 * shops and their rewards, menu rubrics, offers and the consumer's favourite offers, promotions,
 * coupons and news (ShopsApiV2, OffersApiV2, OffersApiV1, PromotionsApiV2, CouponsApiV2,
 * NewsFeedApiV2). Also the small helpers the other route files share.
 */

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private const val V2 = "/api/mobile/v2"

private val baseOfferKeys = listOf("id", "name", "short_description", "thumb_image", "price", "old_price", "bonuses",
    "is_new", "in_favorite", "is_weighted", "weight_step", "trade_item_id", "item", "promotions", "is_price_hidden", "permissions")
private val baseShopPermissionKeys = listOf("cash_back", "booking", "pre_order", "delivery", "takeaway", "in_place", "online_payment")

/** The objects of the seed list [name] (the live ones: changes to them stay). */
fun StubState.list(name: String): List<JsonObject> = seed.get(name).objects()

fun StubState.find(name: String, id: Long): JsonObject = list(name).firstOrNull { it.long("id") == id } ?: notFound()

fun notFound(): Nothing = fail(404, "NOT_FOUND", "Not found")

/** A deep copy with only [keys] / without [keys]. */
fun JsonObject.only(keys: Collection<String>) = JsonObject().also { copy -> keys.forEach { k -> get(k)?.let { copy.add(k, it.deepCopy()) } } }
fun JsonObject.without(vararg keys: String) = deepCopy().also { copy -> keys.forEach { copy.remove(it) } }

/** The ids of the objects in the array [name]. */
fun JsonObject.ids(name: String): List<Long> = get(name).objects().mapNotNull { it.long("id") }

fun JsonObject.decimal(name: String): BigDecimal? = string(name)?.toBigDecimalOrNull()

fun money(value: BigDecimal): String = value.setScale(2, RoundingMode.HALF_UP).toPlainString()

/** A timestamp as the app parses it (yyyy-MM-dd'T'HH:mm:ss). */
fun timestamp(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

/** A shop as other objects mention it (SimpleShopDto). */
fun StubState.simpleShop(shopId: Long): JsonObject = find("shops", shopId).let {
    JsonObject().apply {
        addProperty("id", shopId)
        addProperty("name", it.string("name"))
        addProperty("title", it.string("name"))
        addProperty("thumb_logo", it.string("thumb_logo"))
        addProperty("address", it.string("address"))
    }
}

fun JsonObject.cityId(): Long? = getAsJsonObject("city")?.long("id")

/** The ids of the shops in [cityId]. */
fun StubState.shopIdsIn(cityId: Long): Set<Long> = list("shops").filter { it.cityId() == cityId }.mapNotNull { it.long("id") }.toSet()

/** Sorts by a "field" or "-field" [orderBy], comparing numbers as numbers; unknown fields keep the order. */
private fun sortBy(items: List<JsonObject>, orderBy: String?, value: (JsonObject, String) -> String?): List<JsonObject> {
    if (orderBy.isNullOrBlank()) return items
    val field = orderBy.removePrefix("-")
    val sorted = items.sortedWith(compareBy<JsonObject>({ value(it, field)?.toBigDecimalOrNull() }, { value(it, field) }))
    return if (orderBy.startsWith("-")) sorted.reversed() else sorted
}

/** Whether a "HH:mm-HH:mm" schedule holds the current time in [zone]. */
private fun isOpen(schedule: String?, zone: String?): Boolean {
    val parts = schedule?.split('-')?.map { it.trim() }?.takeIf { it.size == 2 } ?: return false
    val now = LocalTime.now(runCatching { ZoneId.of(zone) }.getOrDefault(ZoneId.systemDefault()))
    val (from, to) = parts.map { LocalTime.parse(it) }
    return if (from <= to) now in from..to else now >= from || now <= to
}

fun registerCatalog(server: StubServer, state: StubState) {

    fun Call.flag(name: String): Boolean? = query[name]?.toBooleanStrictOrNull()
    fun Call.search(): String? = query["search"]?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
    fun JsonObject.named(search: String?, key: String = "name") = search == null || string(key)?.lowercase()?.contains(search) == true

    // Cities, chains, shops

    server.route("GET", "$V2/city/") { call ->
        ok(page(call, state.list("cities").filter { it.named(call.search()) }.map { it.deepCopy() }))
    }

    fun chainShops(chainId: Long, cityId: Long?) = state.list("shops")
        .filter { it.getAsJsonObject("chain")?.long("id") == chainId && (cityId == null || it.cityId() == cityId) }
        .map { mapOf("id" to it.long("id"), "name" to it.string("name"), "is_active" to true) }

    server.route("GET", "$V2/shop-chain/") { call ->
        val city = call.queryLong("city")
        val chains = state.list("chains").filter { it.named(call.search()) }
            .filter { city == null || chainShops(it.long("id")!!, city).isNotEmpty() }
        ok(page(call, sortBy(chains, call.query["order_by"]) { o, f -> o.string(f) }.map { chain ->
            chain.without("partner_id").apply { add("shops", server.gson.toJsonTree(chainShops(chain.long("id")!!, city))) }
        }))
    }

    server.route("GET", "$V2/shop-chain/{chain_id}/") { call ->
        val chain = state.find("chains", call.param("chain_id"))
        ok(chain.deepCopy().apply { add("shops", server.gson.toJsonTree(chainShops(chain.long("id")!!, null))) })
    }

    server.route("GET", "$V2/shop/") { call ->
        val shops = state.list("shops").filter { shop ->
            val permissions = shop.getAsJsonObject("permissions")
            (shop.named(call.search()) || shop.named(call.search(), "address")) &&
                (call.queryLong("city") == null || shop.cityId() == call.queryLong("city")) &&
                (call.queryLong("chain") == null || shop.getAsJsonObject("chain")?.long("id") == call.queryLong("chain")) &&
                (call.flag("has_delivery") == null || permissions.get("delivery").asBoolean == call.flag("has_delivery")) &&
                (call.flag("has_pickup") == null || permissions.get("takeaway").asBoolean == call.flag("has_pickup")) &&
                (call.flag("is_open") == null ||
                    isOpen(shop.string("schedule"), shop.getAsJsonObject("city")?.string("timezone")) == call.flag("is_open"))
        }
        ok(page(call, shops.map { shop ->
            shop.without("permissions").apply { add("permissions", shop.getAsJsonObject("permissions").only(baseShopPermissionKeys)) }
        }))
    }

    server.route("GET", "$V2/shop/{shop_id}/") { call -> ok(state.find("shops", call.param("shop_id")).deepCopy()) }

    fun rewards(call: Call, kind: String) = state.find("shops", call.param("shop_id")).let { shop ->
        ok(state.list("shop_rewards").firstOrNull { it.long("shop") == shop.long("id") }?.get(kind)?.deepCopy() ?: emptyList<Any>())
    }
    server.route("GET", "$V2/shop/{shop_id}/reward/receipt/") { call -> rewards(call, "receipt") }
    server.route("GET", "$V2/shop/{shop_id}/reward/regular/") { call -> rewards(call, "regular") }

    // Rubrics and offers

    fun rubricTree(id: Long): Set<Long> =
        setOf(id) + state.list("rubrics").filter { it.long("parent") == id }.flatMap { rubricTree(it.long("id")!!) }

    fun offerIn(offer: JsonObject, shopId: Long?) = shopId == null || shopId in offer.ids("shops")

    fun rubric(rubric: JsonObject, shopId: Long?): JsonObject {
        val id = rubric.long("id")!!
        val tree = rubricTree(id)
        return rubric.deepCopy().apply {
            addProperty("offers_count", state.list("offers").count { it.long("category") in tree && offerIn(it, shopId) })
            add("children", server.gson.toJsonTree(state.list("rubrics").filter { it.long("parent") == id }.map { rubric(it, shopId) }))
        }
    }

    server.route("GET", "$V2/category/") { call ->
        val shopId = call.queryLong("shop")
        val parent = call.queryLong("parent")
        ok(state.list("rubrics").filter { it.long("parent") == parent }.map { rubric(it, shopId) }
            .filter { shopId == null || it.long("offers_count")!! > 0 })
    }

    fun offerFor(offer: JsonObject, consumer: StubState.Consumer?, keys: Collection<String>?) =
        (if (keys == null) offer.without("category") else offer.only(keys)).apply {
            addProperty("in_favorite", consumer != null && offer.long("id") in consumer.favourites)
        }

    server.route("GET", "$V2/offer/") { call ->
        val consumer = state.consumerOrNull(call)
        val shop = call.queryLong("shop")
        val chainShops = call.queryLong("chain")?.let { chain ->
            state.list("shops").filter { it.getAsJsonObject("chain")?.long("id") == chain }.mapNotNull { it.long("id") }
        }
        val tree = call.queryLong("category")?.let(::rubricTree)
        val promotion = call.queryLong("promotion")
        val favourite = call.flag("in_favorite")
        if (favourite != null && consumer == null) state.consumer(call)
        val offers = state.list("offers").filter { offer ->
            offer.named(call.search()) && offerIn(offer, shop) &&
                (chainShops == null || offer.ids("shops").any { it in chainShops }) &&
                (tree == null || offer.long("category") in tree) &&
                (promotion == null || promotion in offer.ids("promotions")) &&
                (call.flag("is_new") == null || offer.get("is_new").asBoolean == call.flag("is_new")) &&
                (favourite == null || (offer.long("id") in consumer!!.favourites) == favourite)
        }
        ok(page(call, offers.map { offerFor(it, consumer, baseOfferKeys) }))
    }

    server.route("GET", "$V2/offer/{offer_id}/") { call ->
        val offer = state.find("offers", call.param("offer_id"))
        if (!offerIn(offer, call.queryLong("shop"))) notFound()
        ok(offerFor(offer, state.consumerOrNull(call), null))
    }

    server.route("POST", "/api/mobile/v1/offer/{offer_id}/favorite/") { call ->
        val consumer = state.consumer(call)
        consumer.favourites += state.find("offers", call.param("offer_id")).long("id")!!
        ok()
    }

    server.route("DELETE", "/api/mobile/v1/offer/{offer_id}/favorite/") { call ->
        val consumer = state.consumer(call)
        consumer.favourites -= state.find("offers", call.param("offer_id")).long("id")!!
        ok()
    }

    // Promotions

    server.route("GET", "$V2/promotion/") { call ->
        val shop = call.queryLong("shop")
        val cityShops = call.queryLong("city")?.let(state::shopIdsIn)
        val offer = call.queryLong("offer")?.let { state.find("offers", it) }
        val tree = call.queryLong("category")?.let(::rubricTree)
        val types = (call.query["type__in"]?.split(',').orEmpty() + listOfNotNull(call.query["type"]))
            .map { it.trim() }.filter { it.isNotEmpty() }
        val promotions = state.list("promotions").filter { promo ->
            val id = promo.long("id")
            val shops = promo.ids("shops")
            (shop == null || shop in shops) &&
                (cityShops == null || shops.any { it in cityShops }) &&
                (offer == null || id in offer.ids("promotions")) &&
                (tree == null || state.list("offers").any { it.long("category") in tree && id in it.ids("promotions") }) &&
                (types.isEmpty() || promo.string("type") in types) &&
                (call.query["status"] == null || promo.string("status") == call.query["status"]) &&
                (call.query["overall_type"] == null || promo.string("overall_type") == call.query["overall_type"])
        }
        val orderBy = call.query["order_by"]?.let {
            // "percent" orders by the discount, a date by the promotion's start
            it.replace("percent", "discount").replace(Regex("(active_)?date.*"), "date_from")
        }
        ok(page(call, sortBy(promotions, orderBy) { o, f ->
            if (f == "date_from") o.getAsJsonObject("date_range")?.string(f) else o.string(f)
        }.map { it.deepCopy() }))
    }

    // A bare PromotionResponse, without the "data" envelope
    server.route("GET", "$V2/promotion/{promo_id}/") { call -> state.find("promotions", call.param("promo_id")).deepCopy() }

    // Coupons

    server.route("GET", "$V2/coupon/") { call ->
        val shop = call.queryLong("shop")
        val cityShops = call.queryLong("city")?.let(state::shopIdsIn)
        ok(page(call, state.list("coupons").filter { coupon ->
            (shop == null || shop in coupon.ids("shops")) && (cityShops == null || coupon.ids("shops").any { it in cityShops })
        }.map { it.deepCopy() }))
    }

    server.route("GET", "$V2/coupon/{coupon_id}/") { call -> ok(state.find("coupons", call.param("coupon_id")).deepCopy()) }

    server.route("GET", "$V2/coupon/{coupon_id}/gpay/{coupon_barcode}/") { call ->
        state.consumer(call)
        val coupon = state.find("coupons", call.param("coupon_id"))
        val barcode = java.net.URLDecoder.decode(call.params.getValue("coupon_barcode"), "UTF-8")
        val permission = state.seed.getAsJsonObject("business").getAsJsonObject("permission")
        if (permission.get("save_to_google_pay")?.asBoolean != true) fail(400, "CONFIG_UNSUPPORTED", "Saving to the wallet is off")
        if (barcode != coupon.string("barcode")) fail(400, "URL_INVALID", "The barcode does not belong to the coupon")
        ok(mapOf("url" to "https://pay.example.test/save/coupon-${coupon.long("id")}-$barcode"))
    }

    // News

    server.route("GET", "$V2/news-item/") { call ->
        val shop = call.queryLong("shop")
        val cityShops = call.queryLong("city")?.let(state::shopIdsIn)
        ok(page(call, state.list("news").filter { item ->
            val shops = item.get("shops").asJsonArray.map { it.asLong }
            (shop == null || shop in shops) && (cityShops == null || shops.any { it in cityShops })
        }.map { it.without("shops") }))
    }

    server.route("GET", "$V2/news-item/{news_item_id}/") { call -> ok(state.find("news", call.param("news_item_id")).without("shops")) }
}
