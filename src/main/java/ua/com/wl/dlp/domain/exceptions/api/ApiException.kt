package ua.com.wl.dlp.domain.exceptions.api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.uployal.brokenbro.R
import java.net.UnknownHostException
import ua.com.wl.dlp.domain.exceptions.CoreRuntimeException
import ua.com.wl.dlp.utils.describeCrash
import ua.com.wl.dlp.utils.mapErrorType

/**
 * Represents an exception specific to API interactions.
 *
 * @param message The error message describing the exception.
 * @param cause The cause of the exception (optional).
 */
open class ApiException(
    message: String? = null,
    cause: Throwable? = null
) : CoreRuntimeException(message, cause) {

    /**
     * Returns a localized message for this exception.
     *
     * @param context The context to retrieve resources.
     * @return The localized error message.
     */
    override fun getLocalizedMessage(context: Context): String {
        // Types not listed here fall back to the generic runtime message, which also logs the
        // cause.
        return when (mapErrorType(cause)) {
            ApiErrorType.SSL_CERTIFICATE -> context.getString(R.string.dlp_error_network_ssl)
            ApiErrorType.RESPONSE_PARSING -> context.getString(R.string.JSON_COUND_NOT_BE_PARCED)
            // Only this branch logs here. The other listed types show a fixed message without
            // details.
            ApiErrorType.NETWORK_CONNECTION -> {
                val description = cause?.describeCrash(context)
                FirebaseCrashlytics.getInstance().log(description ?: "")
                // A failed host lookup gets the plain no-connection text, without the technical
                // description that other connection errors append.
                if (cause is UnknownHostException) {
                    context.getString(R.string.NO_CONNECTION_DESCRIPTION)
                } else {
                    "${context.getString(R.string.NETWORK_ERROR)}\n$description"
                }
            }
            ApiErrorType.SERVER_UNREACHABLE -> context.getString(R.string.REMOTE_SERVER_UNREACHABLE)
            ApiErrorType.INTERNAL_SERVER_ERROR -> context.getString(R.string.SERVER_ERROR)
            else -> super.getLocalizedMessage(context)
        }
    }
}
