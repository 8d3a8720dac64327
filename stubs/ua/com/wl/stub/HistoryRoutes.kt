package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): the consumer's history — balance transactions and the
 * notifications it was sent (HistoryApiV2). Other route files add entries when their events happen.
 */

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.WeakHashMap

/** Each consumer's transactions and notifications, newest first. */
class StubHistory(private val state: StubState) {
    val transactions = mutableMapOf<Long, MutableList<JsonObject>>()
    val notifications = mutableMapOf<Long, MutableList<JsonObject>>()

    /**
     * Changes the consumer's bonuses by [amount] (negative: spent) and records it; its details carry
     * the operation, the amount, [details] as the description, the shop and what [subjects] name
     * (e.g. "charity" to {"id", "name"}, "order" to {"id", "number"}).
     */
    fun transaction(consumer: StubState.Consumer, amount: BigDecimal, operation: String, label: String, details: String?, shopId: Long?,
                    vararg subjects: Pair<String, Map<String, Any?>>) {
        val balance = consumer.profile.decimal("bonuses_balance") ?: BigDecimal.ZERO
        consumer.profile.addProperty("bonuses_balance", money(balance + amount))
        transactions.getOrPut(consumer.id) { mutableListOf() }.add(0, JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("date", timestamp())
            addProperty("label", label)
            addProperty("accounting_type", if (amount.signum() < 0) "outcome" else "income")
            add("details", JsonObject().apply {
                addProperty("operation_type", operation)
                addProperty("amount", money(amount.abs()))
                addProperty("description", details)
                add("shop", shopId?.let { state.simpleShop(it) })
                for ((name, subject) in subjects) add(name, com.google.gson.Gson().toJsonTree(subject))
            })
        })
    }

    /**
     * Sends the consumer a notification; [key] names its text (the app's string of that name, filled
     * with [args]), [ids] are the NotificationDataDto ids, e.g. "pre_order_id".
     */
    fun notify(consumer: StubState.Consumer, key: String, title: String, text: String, vararg ids: Pair<String, Long>,
               args: List<String> = emptyList()) {
        val data = JsonObject().apply {
            addProperty("show_push_type", "notification")
            addProperty("badge", "1")
            addProperty("sound", "default")
            addProperty("click_action", "NOTIFICATIONS_CATEGORY")
            for (name in listOf("shop_id", "offer_id", "rate_id", "coupon_id", "news_item_id", "table_reservation_id",
                "pre_order_id", "promotion_id", "charity_id", "rank_id", "thread_id")) {
                addProperty(name, ids.firstOrNull { it.first == name }?.second)
            }
        }
        notifications.getOrPut(consumer.id) { mutableListOf() }.add(0, JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("key", key)
            add("args", com.google.gson.JsonArray().apply { args.forEach { add(it) } })
            addProperty("title", title)
            addProperty("text", text)
            addProperty("date", timestamp())
            addProperty("is_read", false)
            add("data", data)
        })
        val unread = consumer.profile.long("unread_notifications_count") ?: 0
        consumer.profile.addProperty("unread_notifications_count", unread + 1)
    }
}

private val histories = WeakHashMap<StubState, StubHistory>()

/** The history kept for this backend's state. */
val StubState.history: StubHistory get() = synchronized(histories) { histories.getOrPut(this) { StubHistory(this) } }

fun registerHistory(server: StubServer, state: StubState) {

    server.route("GET", "/api/mobile/v2/history/transaction/") { call ->
        ok(page(call, state.history.transactions[state.consumer(call).id].orEmpty()))
    }

    // The page is answered as it stood; its notifications are read from then on.
    server.route("GET", "/api/mobile/v2/history/notification/") { call ->
        val consumer = state.consumer(call)
        val list = state.history.notifications[consumer.id].orEmpty()
        val answer = ok(page(call, list.map { it.deepCopy() }))
        list.forEach { it.addProperty("is_read", true) }
        consumer.profile.addProperty("unread_notifications_count", list.count { it.get("is_read")?.asBoolean == false })
        answer
    }
}
