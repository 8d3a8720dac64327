package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): feedback threads between the consumer and a shop — open,
 * list, read, close — and their messages (ThreadApiV2).
 */

import com.google.gson.JsonObject

/** A manager's answer in the thread [threadId], written from the business's side (a test's own call). */
fun StubState.answerThread(threadId: Long, text: String) {
    val thread = threads.values.flatten().first { it.long("id") == threadId }
    thread.addProperty("has_new_message", true)
    threadMessages.getOrPut(threadId) { mutableListOf() } += JsonObject().apply {
        addProperty("id", newId().toString())
        addProperty("text", text)
        addProperty("created_at", timestamp())
        add("actor", JsonObject().apply {
            addProperty("id", 1)
            addProperty("full_name", "Manager")
            addProperty("is_consumer", false)
        })
    }
}

fun registerThreads(server: StubServer, state: StubState) {

    val threads = state.threads
    val messages = state.threadMessages

    fun thread(call: Call) = threads[state.consumer(call).id].orEmpty().firstOrNull { it.long("id") == call.param("thread_id") }
        ?: notFound()

    fun isOpen(thread: JsonObject) = thread.string("status") in listOf("OPENED", "PROCESSING")

    server.route("GET", "/api/mobile/v2/thread/") { call ->
        val statuses = call.query["status__in"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        ok(page(call, threads[state.consumer(call).id].orEmpty()
            .filter { statuses == null || it.string("status") in statuses }
            .map { it.without("description", "created_at") }))
    }

    server.route("GET", "/api/mobile/v2/thread/{thread_id}/") { call -> ok(thread(call).without("opened_at")) }

    server.route("POST", "/api/mobile/v2/thread/") { call ->
        val consumer = state.consumer(call)
        val permission = state.seed.getAsJsonObject("business").getAsJsonObject("permission")
        if (permission.get("thread")?.asBoolean != true) fail(403, "THREAD_PERMISSION_DENIED", "Feedback threads are off")
        val title = call.body.string("title")?.trim().takeUnless { it.isNullOrEmpty() } ?: fail(400, "TITLE_INVALID", "Write a title")
        val description = call.body.string("description")?.trim().takeUnless { it.isNullOrEmpty() }
            ?: fail(400, "TEXT_INVALID", "Write what happened")
        val shop = call.body.long("shop")?.let { id -> state.list("shops").firstOrNull { it.long("id") == id } }
            ?: fail(400, "SHOP_REQUIRED", "Choose a shop")
        val id = state.newId()
        val now = timestamp()
        val thread = JsonObject().apply {
            addProperty("id", id)
            addProperty("title", title)
            addProperty("description", description)
            addProperty("status", "OPENED")
            addProperty("has_new_message", false)
            addProperty("opened_at", now)
            addProperty("created_at", now)
            addProperty("closed_at", null as String?)
            add("shop", JsonObject().apply {
                addProperty("id", shop.long("id"))
                addProperty("name", shop.string("name"))
                addProperty("thumb_logo", shop.string("thumb_logo"))
                addProperty("address", shop.string("address"))
                add("city", shop.getAsJsonObject("city").deepCopy())
            })
        }
        threads.getOrPut(consumer.id) { mutableListOf() }.add(0, thread)
        // The answer names the shop by its id only
        ok(thread.without("has_new_message", "created_at").apply { addProperty("shop", shop.long("id")) })
    }

    server.route("POST", "/api/mobile/v2/thread/{thread_id}/reject/") { call ->
        val thread = thread(call)
        if (!isOpen(thread)) fail(400, "THREAD_CLOSED", "The thread is already closed")
        thread.addProperty("status", "CLOSED_BY_CONSUMER")
        thread.addProperty("closed_at", timestamp())
        ok(thread.without("created_at", "shop"))
    }

    server.route("GET", "/api/mobile/v2/thread/{thread_id}/message/") { call ->
        val thread = thread(call)
        thread.addProperty("has_new_message", false)
        ok(messages[thread.long("id")].orEmpty().map { it.deepCopy() })
    }

    server.route("POST", "/api/mobile/v2/thread/{thread_id}/message/") { call ->
        val consumer = state.consumer(call)
        val thread = thread(call)
        if (!isOpen(thread)) fail(400, "THREAD_CLOSED", "The thread is closed")
        val text = call.body.string("text")?.trim().takeUnless { it.isNullOrEmpty() } ?: fail(400, "TEXT_INVALID", "Write a message")
        val profile = consumer.profile
        messages.getOrPut(thread.long("id")!!) { mutableListOf() } += JsonObject().apply {
            addProperty("id", state.newId().toString())
            addProperty("text", text)
            addProperty("created_at", timestamp())
            add("actor", JsonObject().apply {
                addProperty("id", consumer.id)
                addProperty("full_name", listOfNotNull(profile.string("first_name"), profile.string("last_name")).joinToString(" ")
                    .ifEmpty { consumer.phone })
                addProperty("email", profile.string("email"))
                addProperty("mobile_phone", consumer.phone)
                addProperty("is_consumer", true)
            })
        }
        ok(ok())
    }
}
