/*
 * Chooses the image and text for an error stub from a failed load. Both functions classify the
 * throwable with getApiErrorType and branch on the same four error kinds. A not-found error is
 * refined by the screen the user was on, and any other kind falls back to a generic warning image
 * and runtime error text. The two functions mirror each other case by case, so a new error kind or
 * screen must be added to both to keep the picture and the message matched.
 */
package ua.com.wl.presentation.views.stub_utils

import android.content.Context
import androidx.annotation.DrawableRes
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.api.ApiErrorType
import ua.com.wl.dlp.utils.getApiErrorType

@DrawableRes
fun getStubImageRes(it: Throwable?, screen: Screen? = null): Int {
    return when (getApiErrorType(it)) {
        ApiErrorType.NETWORK_CONNECTION -> R.drawable.ic_stub_error_network
        ApiErrorType.SERVER_UNREACHABLE -> R.drawable.ic_stub_error_server_unreachable
        ApiErrorType.INTERNAL_SERVER_ERROR -> R.drawable.ic_stub_error_server_internal
        // Only the not-found case reads screen. With the default null screen it gives the
        // unknown-warning image, the same as an unclassified error.
        ApiErrorType.PAGE_NOT_FOUND -> {
            when (screen) {
                Screen.SHOP -> R.drawable.ic_stub_not_found_shop
                Screen.COUPON -> R.drawable.ic_stub_not_found_coupon
                Screen.ARTICLE -> R.drawable.ic_stub_not_found_article
                Screen.OFFER -> R.drawable.ic_stub_not_found_offer
                Screen.PROMOTION -> R.drawable.ic_stub_not_found_promotion
                Screen.SOCIAL_PROJECT -> R.drawable.ic_stub_not_found_social_project
                else -> R.drawable.ic_stub_warning_unknown
            }
        }
        else -> R.drawable.ic_stub_warning_unknown
    }
}

fun getStubDescription(context: Context, it: Throwable?, screen: Screen? = null): String {
    return when (getApiErrorType(it)) {
        ApiErrorType.NETWORK_CONNECTION -> context.getString(R.string.NO_CONNECTION_DESCRIPTION)
        ApiErrorType.SERVER_UNREACHABLE -> context.getString(R.string.SERVER_UPDATE_DESCRIPTION)
        ApiErrorType.INTERNAL_SERVER_ERROR -> context.getString(R.string.SERVER_ERROR_DESCRIPTION)
        // For not-found errors the screen's title string is used as the description. A null or
        // unlisted screen gets the generic runtime error text.
        ApiErrorType.PAGE_NOT_FOUND -> {
            when (screen) {
                Screen.SHOP -> context.getString(R.string.ESTABLISHMENT_NOT_FOUND_TITLE)
                Screen.COUPON -> context.getString(R.string.COUPON_NOT_FOUND_TITLE)
                Screen.ARTICLE -> context.getString(R.string.ARTICLE_NOT_FOUND_TITLE)
                Screen.OFFER -> context.getString(R.string.OFFER_NOT_FOUND_TITLE)
                Screen.PROMOTION -> context.getString(R.string.PROMOTION_NOT_FOUND_TITLE)
                Screen.SOCIAL_PROJECT -> context.getString(R.string.SOCIAL_PROJECT_NOT_FOUND_TITLE)
                else -> context.getString(R.string.dlp_error_runtime)
            }
        }
        else -> context.getString(R.string.dlp_error_runtime)
    }
}
