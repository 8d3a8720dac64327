/*
 * Turns a server error code into a localized dialog title through a single when expression, which
 * apiExceptionTitle exposes as a Context extension.
 */
package ua.com.wl.dlp.domain.exceptions.api

import android.content.Context
import io.uployal.brokenbro.R

/**
 * A null code, or any code not listed, falls back to the general API error title. Matching is
 * exact string equality, so a lower-case "wrong_password" gets that fallback rather than the
 * registration error title.
 */
internal fun getErrorTitle(context: Context, errorCode: String?): String {
    // Several codes share one resource. For example, IDENTIFICATION_FAILED and WRONG_CALL_ID both
    // give the identification title, and CONSUMER_INVALID_CREDENTIAL and WRONG_PASSWORD both give
    // the registration error.
    return when(errorCode){
        "IDENTIFICATION_FAILED" -> context.getString(R.string.IDENTIFICATION_ERROR_TITLE)
        "SMS_DELIVERY_FAILURE" -> context.getString(R.string.SMS_DELIVERY_FAILURE)
        "IDENTIFICATION_SERVICE_UNAVAILABLE" -> context.getString(R.string.SMS_DELIVERY_FAILURE_ERROR)
        "WRONG_CALL_ID" -> context.getString(R.string.IDENTIFICATION_ERROR_TITLE)
        "IDENTIFICATION_CODE_ATTEMPTS_EXCEEDED" -> context.getString(R.string.CODE_RETRIEVE_LIMIT_EXCEEDED_TITLE)
        "MOBILE_PHONE_INVALID" -> context.getString(R.string.MOBILE_PHONE_INVALID)
        "SMS_SERVICE_UNAVAILABLE" -> context.getString(R.string.SMS_DELIVERY_FAILURE)
        "CONSUMER_INVALID_CREDENTIAL" -> context.getString(R.string.REGISTRATION_REQUEST_ERROR)
        "WRONG_PASSWORD" -> context.getString(R.string.REGISTRATION_REQUEST_ERROR)
        "IDENTIFICATION_DELIVERY_FAILURE" -> context.getString(R.string.SMS_DELIVERY_FAILURE_ERROR)
        "CODE_RETRIEVE_LIMIT_EXCEEDED" -> context.getString(R.string.CODE_RETRIEVE_LIMIT_EXCEEDED_TITLE)
        "MOBILE_PHONE_REGISTERED" -> context.getString(R.string.MOBILE_PHONE_REGISTERED)
        "NOT_ALLOWED_COUNTRY" -> context.getString(R.string.COUNTRY_OF_IP_NOT_ALLOWED_TITLE)
        "IP_HAS_BLOCKED" -> context.getString(R.string.IP_HAS_BLOCKED)
        else -> context.getString(R.string.API_ERROR)
    }
}

/**
 * The dialog title for a server error code (see getErrorTitle).
 */
fun Context.apiExceptionTitle(error: String?): String = getErrorTitle(this, error)
