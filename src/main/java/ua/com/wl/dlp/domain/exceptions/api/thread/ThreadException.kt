/*
 * Picks the localized text for a failed thread request. A rejected text is checked first, then the
 * kind of failure mapped from the cause. Network failures are also logged to Crashlytics before a
 * message is chosen.
 */
package ua.com.wl.dlp.domain.exceptions.api.thread

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.uployal.brokenbro.R

import java.net.UnknownHostException

import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.utils.describeCrash
import ua.com.wl.dlp.utils.mapErrorType

class ThreadException(
        message: String?,
        cause: Throwable?
) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        return when {
            // This check comes before the cause is looked at, so TEXT_INVALID wins even when a
            // cause is present.
            message == "TEXT_INVALID" -> context.getString(R.string.NO_MASSAGES_ARE_AVAILABLE_ERROR)
            else -> when(mapErrorType(cause)) {
                ApiErrorType.SSL_CERTIFICATE -> context.getString(R.string.dlp_error_network_ssl)
                ApiErrorType.RESPONSE_PARSING -> context.getString(R.string.JSON_COUND_NOT_BE_PARCED)
                ApiErrorType.NETWORK_CONNECTION -> {
                    val error = cause?.describeCrash(context)
                    // When there is no description, an empty string is logged.
                    FirebaseCrashlytics.getInstance().log(error ?: "")
                    // An unknown host reads as no connection. Any other network failure shows the
                    // network error text, then the cause's description on a new line.
                    when (cause) {
                        is UnknownHostException -> context.getString(R.string.NO_CONNECTION_DESCRIPTION)
                        else -> context.getString(R.string.NETWORK_ERROR) + "\n" + error
                    }
                }
                else -> context.getString(R.string.SEND_ERROR_DESCRIPTION)
            }
        }
    }
}
