/*
 * Fills the pre-order information changed message with the first argument; the list must be
 * non-empty or indexing throws.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class PreOrderInformationChangedBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_PRE_ORDER_INFORMATION_CHANGED_ARGS, locArgs[0])
}
