/*
 * Fills a column with an order's receipt: column titles and the item list when there are receipt
 * lines, then the order's total price row.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.CurrencyFormatter

internal class OrderReceiptBlockContent(
    private val receipt: List<OrderReceiptWrapper>,
    private val currencyFormatter: CurrencyFormatter,
    private val order: Order,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {

        // On an empty receipt list the titles and list are skipped, but the total price row is
        // still drawn from order with isTopSpace set.
        if (receipt.isNotEmpty()) {
            OrderReceiptTitlesBlock()
            OrderReceiptListBlock(receiptList = receipt, currencyFormatter = currencyFormatter)
        }
        ItemOrderReceiptTotalPrice(
            order = order,
            currencyFormatter = currencyFormatter,
            isTopSpace = true,
        )
    }
}
