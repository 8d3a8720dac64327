/*
 * Fills the coupon-used message with the first argument; the list must be non-empty or the
 * indexing throws.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class CouponWasUsedBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_COUPON_WAS_USED_ARGS, locArgs[0])
}
