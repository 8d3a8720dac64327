package ua.com.wl.stub

/*
 * Stand-in for the app's backend (its HTTP side): a small HTTP server on a free loopback port,
 * with a route table that the API modules of the stub fill. Started by the tests and by the start
 * command; not part of the app.
 */

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** A failed call: the status and the error body the app's ErrorsMapper reads. */
class StubError(val status: Int, val body: JsonElement) : RuntimeException(body.toString())

/** One incoming call, with the path's {params}, the query and the parsed JSON body. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val rawBody: String
) {
    val body: JsonObject by lazy {
        if (rawBody.isBlank()) JsonObject() else JsonParser.parseString(rawBody).asJsonObject
    }

    fun param(name: String): Long = params.getValue(name).toLong()

    fun queryInt(name: String): Int? = query[name]?.toIntOrNull()

    fun queryLong(name: String): Long? = query[name]?.toLongOrNull()

    /** The token of an "Authorization: <scheme> <token>" header, or null. */
    val token: String? get() = headers["authorization"]?.substringAfter(' ', "")?.takeIf { it.isNotBlank() }
}

class StubServer {

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /** Every call served, "METHOD /path", for tests that check what the app asked for. */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val port: Int get() = server!!.address.port

    /** The base URL to put into DLP_HOST_URL. */
    val url: String get() = "http://localhost:$port/"

    /** Registers [handler] for [method] and [path]; {name} segments become params. */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val normalized = "/" + path.trim('/') + "/"
        val names = Regex("\\{(\\w+)}").findAll(normalized).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + normalized.replace(Regex("\\{\\w+}"), "([^/]+)") + "?$")
        routes += Route(method, regex, names, handler)
    }

    fun start(): StubServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.let { if (it.endsWith("/")) it else "$it/" }
        log += "$method $path"
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = exchange.requestBody.readBytes().toString(StandardCharsets.UTF_8)
        var status = 200
        val answer: Any? = try {
            val route = routes.firstOrNull { it.method == method && it.pattern.matches(path) }
            if (route == null) {
                status = 404
                error("Not found: $method $path")
            } else {
                val values = route.pattern.find(path)!!.groupValues.drop(1)
                synchronized(this) { route.handler(Call(method, path, route.names.zip(values).toMap(), query, headers, body)) }
            }
        } catch (e: StubError) {
            status = e.status
            e.body
        } catch (e: Exception) {
            if (status == 200) status = 500
            error(e.message ?: e.toString())
        }
        if (answer is Page) {
            answer.location?.let { status = 303; exchange.responseHeaders.add("Location", it) }
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        } else exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        val bytes = when (answer) {
            is Page -> answer.html
            is Unit, null -> "{}"
            else -> gson.toJson(answer)
        }.toByteArray(StandardCharsets.UTF_8)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = JsonObject().apply { addProperty("detail", message) }
}
