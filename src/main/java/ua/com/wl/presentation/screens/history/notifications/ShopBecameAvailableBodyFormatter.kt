/*
 * Fills the shop became available message with the first argument; an empty list throws
 * IndexOutOfBoundsException when indexed.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class ShopBecameAvailableBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_SHOP_BECAME_AVAILABLE_ARGS, locArgs[0])
}
