/*
 * Turns the error codes that a social project donation can fail with into localized text. Any
 * other code falls back to the message from ApiException.
 */
package ua.com.wl.dlp.domain.exceptions.api.social_project

import android.content.Context

import io.uployal.brokenbro.R

import ua.com.wl.dlp.domain.exceptions.api.ApiException

class SocialProjectDonateException(
        message: String?,
        cause: Throwable?
) : ApiException(message, cause) {

    override fun getLocalizedMessage(context: Context): String {
        // The match is on the exact message string, so a code with different case or extra text
        // gets the base message.
        return when (message) {
            "AMOUNT_INVALID" -> context.getString(R.string.dlp_error_social_project_not_enough_money)
            "AMOUNT_MIN_VALUE" -> context.getString(R.string.dlp_error_social_project_min_value)
            "MESSAGE_PERMISSION_DENIED" -> context.getString(R.string.dlp_error_social_project_do_not_have_permission)
            else -> super.getLocalizedMessage(context)
        }
    }
}
