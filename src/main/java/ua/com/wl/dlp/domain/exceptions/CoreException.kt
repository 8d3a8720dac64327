package ua.com.wl.dlp.domain.exceptions

import android.content.Context

/**
 * Base of the app's own exceptions: each one can tell the user what went wrong in a localized text.
 */
abstract class CoreException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    abstract fun getLocalizedMessage(context: Context): String
}
