package ua.com.wl.stub

/*
 * Part of the stand-in backend (stubs/): the envelopes its answers share, as the app's
 * BaseResponse, DataResponse and PagedResponse read them.
 */

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** {"status":"ok","data":...} */
fun ok(data: Any? = null): Map<String, Any?> = mapOf("status" to "ok", "error_code" to null, "message" to null, "data" to data)

/** A web page, as a browser shows it (not JSON); with [location], a redirect there. */
class Page(val html: String, val location: String? = null)

/** A refused call: the HTTP status with {"status":"error","error_code":code,"message":message}. */
fun fail(status: Int, code: String, message: String = code): Nothing =
    throw StubError(status, JsonObject().apply {
        addProperty("status", "error")
        addProperty("error_code", code)
        addProperty("message", message)
    })

/**
 * One page of [items] as PagedResponse reads it: "results", the page fields, and "next"/"previous"
 * URLs carrying the page numbers. Pages count from 1.
 */
fun <T> page(call: Call, items: List<T>, defaultPageSize: Int = 20): Map<String, Any?> {
    val size = (call.queryInt("page_size") ?: defaultPageSize).coerceAtLeast(1)
    val pages = maxOf(1, (items.size + size - 1) / size)
    val number = (call.queryInt("page") ?: 1).coerceAtLeast(1)
    val chunk = items.drop((number - 1) * size).take(size)
    fun link(n: Int) = "http://localhost${call.path}?page=$n&page_size=$size"
    return mapOf(
        "results" to chunk,
        "page_number" to number,
        "page_size" to size,
        "total_pages_count" to pages,
        "count" to items.size,
        "previous" to if (number > 1) link(number - 1) else null,
        "next" to if (number < pages) link(number + 1) else null
    )
}

/** The objects of a JSON array, for filtering seed lists. */
fun JsonElement?.objects(): List<JsonObject> = (this as? JsonArray)?.map { it.asJsonObject } ?: emptyList()

fun JsonObject.long(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong

fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
