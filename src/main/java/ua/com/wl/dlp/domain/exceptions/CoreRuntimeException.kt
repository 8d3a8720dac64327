package ua.com.wl.dlp.domain.exceptions

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.uployal.brokenbro.R
import ua.com.wl.dlp.utils.describeCrash

/**
 * Represents an exception caused during runtime.
 *
 * @param message The error message describing the exception.
 * @param cause The cause of the exception (optional).
 */
open class CoreRuntimeException(
    message: String? = null, cause: Throwable? = null,
) : CoreException(message, cause) {

    /**
     * Returns a localized message for this exception.
     *
     * @param context The context to retrieve resources.
     * @return The localized error message.
     */
    override fun getLocalizedMessage(context: Context): String {
        // Null when there is no cause, and Crashlytics then logs an empty string.
        val description = cause?.describeCrash(context)
        // Logged as a breadcrumb so the description accompanies the next Crashlytics report.
        FirebaseCrashlytics.getInstance().log(description ?: "")
        return context.getString(R.string.dlp_error_runtime) + (description?.let { "\n$it" } ?: "")
    }
}
