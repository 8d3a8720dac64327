/*
 * Translates server error codes from a failed pre-order creation, carried as the exception
 * message, into localized strings for display; unknown codes fall back to the base ApiException
 * text.
 */
package ua.com.wl.dlp.domain.exceptions.api.orders.pre_order

import android.content.Context
import io.uployal.brokenbro.R
import ua.com.wl.dlp.domain.exceptions.api.ApiException

class PreOrderCreationException(
  message: String?,
  cause: Throwable?
): ApiException(message, cause) {

  /**
   * Codes must match exactly; for example, a message of "SHOP_REQUIRED" yields
   * dlp_error_shop_required, while null or any other value goes to super.
   */
  override fun getLocalizedMessage(context: Context): String =
    when (message) {
      "READINESS_TIME_INVALID" -> context.getString(R.string.dlp_error_pre_order_incorrect_readiness_time)
      "PRE_ORDER_TRADE_ITEMS_INVALID" -> context.getString(R.string.dlp_error_pre_order_invalid_trade_items)
      "DELIVERY_TYPE_INVALID_CHOICE" -> context.getString(R.string.dlp_error_pre_order_invalid_delivery_type)
      "PAY_WITH_BONUSES_INVALID" -> context.getString(R.string.dlp_error_pre_order_illegal_flag_use_bonuses)
      "SHOP_REQUIRED" -> context.getString(R.string.dlp_error_shop_required)
      else -> super.getLocalizedMessage(context)
    }
}
