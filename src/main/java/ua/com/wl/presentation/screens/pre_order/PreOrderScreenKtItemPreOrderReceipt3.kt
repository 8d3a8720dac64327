/*
 * Re-invokes ItemPreOrderReceipt with the same receipt item, formatter and offer-tap callback
 * whenever Compose recomposes that item. It draws through the composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtItemPreOrderReceipt3(
    private val item: PreOrderReceiptDto,
    private val currencyFormatter: CurrencyFormatter,
    private val toOfferDetail: (Long) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // The p2 argument is never read. Only the stored changed value is used, with its lowest
        // bit set and passed through updateChangedFlags.
        ItemPreOrderReceipt(
            item = item,
            currencyFormatter = currencyFormatter,
            toOfferDetail = toOfferDetail,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
