/*
 * Fills the shop reward message with the first two arguments in list order; fewer than two items
 * throws IndexOutOfBoundsException.
 */
package ua.com.wl.presentation.screens.history.notifications

import android.content.Context
import io.uployal.brokenbro.R

internal class ShopRewardBodyFormatter(private val context: Context) :
    (List<String>) -> String? {

    override fun invoke(locArgs: List<String>): String =
        context.getString(R.string.MESSAGE_SHOP_REWARD_ARGS, locArgs[0], locArgs[1])
}
