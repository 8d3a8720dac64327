/*
 * Gives the two missing-record cases their own messages. Any other message gets the generic query
 * error from SqLiteQueryException.
 */
package ua.com.wl.dlp.domain.exceptions.db

import android.content.Context

import io.uployal.brokenbro.R

class DbRecordException(message: String) : SqLiteQueryException(message) {

    override fun getLocalizedMessage(context: Context): String {
        // Matched on the exact message given to the constructor.
        return when (message) {
            "ENTITY_IS_NOT_EXISTS" -> context.getString(R.string.dlp_error_db_entity_is_not_exists)
            "ENTITY_IS_NOT_EXISTS_ANYMORE" -> context.getString(R.string.dlp_error_db_entity_is_not_exists_anymore)
            else -> super.getLocalizedMessage(context)
        }
    }
}
