/*
 * Recomposes PreOrderReceiptBlock for a non-null pre-order, keeping the same formatter and
 * offer-tap callback and drawing with the composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtPreOrderReceiptBlock2(
    private val preOrder: PreOrderResponse,
    private val currencyFormatter: CurrencyFormatter,
    private val toOfferDetail: (Long) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // p2 is unused. The stored changed flags, with the lowest bit set, go through
        // updateChangedFlags instead.
        PreOrderReceiptBlock(
            preOrder = preOrder,
            currencyFormatter = currencyFormatter,
            toOfferDetail = toOfferDetail,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
