/*
 * Holds an order, a currency formatter and the paid-block flag. When invoked as a composable
 * lambda, it forwards all three unchanged to ItemOrderReceiptTotalPrice.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import kotlin.Unit
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.CurrencyFormatter

class ItemOrderReceiptTotalPriceContent(
    private val order: Order,
    private val currencyFormatter: CurrencyFormatter,
    private val isShowPaidBlockOnOrder: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = ItemOrderReceiptTotalPrice(
        order = order,
        currencyFormatter = currencyFormatter,
        isShowPaidBlockOnOrder = isShowPaidBlockOnOrder,
    )
}
