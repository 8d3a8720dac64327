/*
 * Stores five arguments and, when invoked from composable code, passes them positionally to
 * OrderInfoItem in the same order.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Recomposes an order info item with the same arguments. */
internal class OrderInfoItemRestart(
    private val modifier: Modifier,
    private val verticalAlignment: Alignment.Vertical,
    private val iconId: Int,
    private val info: String,
    private val additionalInfo: String?
) {
    /**
     * additionalInfo may be null and is forwarded unchanged.
     */
    @Composable
    fun invoke() { OrderInfoItem(modifier, verticalAlignment, iconId, info, additionalInfo) }
}
