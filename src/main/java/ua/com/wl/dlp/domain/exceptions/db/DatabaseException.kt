/*
 * Wraps a database failure. A SqLiteQueryException cause supplies its own localized message, and
 * any other cause gets the generic query error.
 */
package ua.com.wl.dlp.domain.exceptions.db

import android.content.Context

import io.uployal.brokenbro.R

import ua.com.wl.dlp.domain.exceptions.CoreRuntimeException

class DatabaseException(cause: Throwable) : CoreRuntimeException(null, cause) {

    override fun getLocalizedMessage(context: Context): String {
        return when (val cause = cause) {
            is SqLiteQueryException -> cause.getLocalizedMessage(context)
            else -> context.getString(R.string.dlp_error_db_query)
        }
    }
}
