/*
 * Maps a coupon wallet error code, carried as the exception message, to a localized string,
 * falling back to the base ApiException text.
 */
package ua.com.wl.dlp.domain.exceptions.api.coupon

import android.content.Context
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class CouponWalletException(
  message: String?, cause: Throwable?
) : ApiException(message, cause) {
  /**
   * Matching is exact and case-sensitive; a null or unknown message goes to super.
   */
  override fun getLocalizedMessage(context: Context): String =
    when (message) {
      "URL_INVALID" -> context.getString(R.string.dlp_error_coupon_invalid_url)
      "CONFIG_UNSUPPORTED" -> context.getString(R.string.dlp_error_coupon_unsupported_config)
      else -> super.getLocalizedMessage(context)
    }
}
