/*
 * Fills the receipt section's column with a header followed by the list of receipt lines. Both
 * draw through the same composer p2, so the header always sits above the list.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import ua.com.wl.dlp.data.api.responses.embedded.orders.pre_order.receipt.PreOrderReceiptDto
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtPreOrderReceiptBlock1(
    private val receipt: List<PreOrderReceiptDto>?,
    private val currencyFormatter: CurrencyFormatter,
    private val toOfferDetail: (Long) -> Unit
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: ColumnScope,
        p2: Composer?,
        p3: Int
    ) {
        // Skips the content when nothing has changed since the last composition
        if ((p3 and 0x51) == 16 && p2!!.skipping) {
            p2.skipToGroupEnd()
        } else {
            // The header takes no data, so its output depends only on the composer.
            PreOrderReceiptHeader(
                composer = p2,
                changed = 0
            )
            // The receipt list may be null and is passed on unchanged, along with toOfferDetail,
            // so list entries can trigger offer navigation with a Long id.
            PreOrderReceiptListBlock(
                receipt = receipt,
                currencyFormatter = currencyFormatter,
                toOfferDetail = toOfferDetail,
                composer = p2,
                changed = 72
            )
        }
    }
}
