/*
 * Recomposes PreOrderPrice for the captured, possibly null, pre-order and formatter, using the
 * composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtPreOrderPrice2(
    private val preOrder: PreOrderResponse?,
    private val currencyFormatter: CurrencyFormatter,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // The unused p2 is replaced by the stored changed value, with its lowest bit set and
        // passed through updateChangedFlags.
        PreOrderPrice(
            preOrder = preOrder,
            currencyFormatter = currencyFormatter,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
