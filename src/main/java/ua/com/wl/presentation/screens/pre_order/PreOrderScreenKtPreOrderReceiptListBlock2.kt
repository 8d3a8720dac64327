/*
 * Recomposes PreOrderReceiptListBlock with the captured, possibly null, receipt lines, the
 * formatter and the offer-tap callback, drawing through the composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtPreOrderReceiptListBlock2(
    private val receipt: List<PreOrderReceiptDto>?,
    private val currencyFormatter: CurrencyFormatter,
    private val toOfferDetail: (Long) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // Only the stored changed value reaches the list, after its lowest bit is set and
        // updateChangedFlags adjusts it.
        PreOrderReceiptListBlock(
            receipt = receipt,
            currencyFormatter = currencyFormatter,
            toOfferDetail = toOfferDetail,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
