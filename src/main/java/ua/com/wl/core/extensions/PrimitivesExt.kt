/*
 * Holds lenient string-to-number parsers, an empty-to-null converter and a pretty-printing Gson
 * serializer for a nullable PreOrderPaymentDto.
 */
package ua.com.wl.core.extensions

import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException

import java.io.IOException
import java.io.StringWriter

import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.payment.PreOrderPaymentDto

/**
 * Null, blank or non-numeric input returns 0f instead of throwing.
 */
fun String?.parseFloatOrZero() = try {
    this?.trim()?.toFloat() ?: 0f
} catch (e: Exception) {
    0f
}

/**
 * Parses as a float and then truncates toward zero, so "3.9" gives 3 and "-2.7" gives -2;
 * unparseable input gives 0.
 */
fun String.parseIntOrZero() = try {
    this.trim().toFloat().toInt()
} catch (e: Exception) {
    0
}

fun String.emptyToNull(): String? =
    if (this.isEmpty()) null else this

fun PreOrderPaymentDto?.toJson2(): String {
    val gson = GsonBuilder().setPrettyPrinting().create()

    // A null receiver is written through a JsonWriter, which produces the JSON literal null rather
    // than an empty string.
    return if (this == null) {
        val writer = StringWriter()
        try {
            gson.toJson(null, gson.newJsonWriter(writer))
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        writer.toString()
    } else {
        gson.toJson(this, PreOrderPaymentDto::class.java)
    }
}
