/*
 * Turns failures from network calls into ApiErrorType values and into user-facing messages. It
 * also builds a lenient Gson and reads the page number out of a paging URL. getApiErrorType
 * unwraps an ApiException and passes its cause to mapErrorType. getErrorMessage is the display
 * path, and it logs a crash description for any error that is not a CoreException.
 */
package ua.com.wl.dlp.utils

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import io.uployal.brokenbro.R
import java.io.IOException
import java.net.HttpURLConnection
import javax.net.ssl.SSLException
import retrofit2.HttpException
import ua.com.wl.dlp.domain.exceptions.CoreException
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.domain.exceptions.api.ApiException

fun mapErrorType(e: Throwable?): ApiErrorType? {
    return when {
        // SSLException is a subclass of IOException, so it has to be checked first
        e is SSLException -> ApiErrorType.SSL_CERTIFICATE
        e is IOException -> ApiErrorType.NETWORK_CONNECTION
        e is JsonParseException -> ApiErrorType.RESPONSE_PARSING
        // Only 404, 500, 502 and 503 are mapped; any other HTTP status, such as 401, yields null.
        e is HttpException -> when (e.code()) {
            HttpURLConnection.HTTP_NOT_FOUND -> ApiErrorType.PAGE_NOT_FOUND
            HttpURLConnection.HTTP_INTERNAL_ERROR -> ApiErrorType.INTERNAL_SERVER_ERROR
            HttpURLConnection.HTTP_BAD_GATEWAY, HttpURLConnection.HTTP_UNAVAILABLE -> ApiErrorType.SERVER_UNREACHABLE
            else -> null
        }
        else -> null
    }
}

fun getApiErrorType(e: Throwable?): ApiErrorType? {
    // Only an ApiException's cause is classified, so a bare IOException passed here yields null.
    return if (e is ApiException) {
        mapErrorType(e.cause)
    } else {
        null
    }
}

fun createGson(): Gson {
    val builder = GsonBuilder()
    // Lenient mode lets Gson accept JSON that strict parsing would reject.
    builder.setLenient()
    return builder.create()
}

/**
 * Returns the raw value of the first page parameter. For example, "host/items?size=20&page=3"
 * splits into "size=20" and "page=3", which gives "3". A URL with no "?" or no page parameter
 * gives null.
 */
fun getPageParam(url: String): String? {
    if (url.contains("?")) {
        val queryUrl = url.substring(url.indexOf("?") + 1)

        for (param in queryUrl.split("&")) {
            val col = param.split("=")

            if (col[0] == "page") {
                return col[1]
            }
        }
    }

    return null
}

fun getErrorMessage(context: Context, e: Throwable?): String {
    if (e is CoreException) {
        return e.getLocalizedMessage(context)
    } else {
        // The description is built only for a non-null error, and Crashlytics receives an empty
        // string when there is none.
        val crash = e?.describeCrash(context)

        FirebaseCrashlytics.getInstance()
            .log(crash ?: "")

        // For example, a null error gives only the generic runtime message, while any other error
        // adds its description on a new line.
        return context.getString(R.string.dlp_error_runtime) + (crash?.let { "\n$it" } ?: "")
    }
}
