/*
 * Holds an order and its currency formatter in a parameterless composable object whose invoke
 * draws OrderReceiptBlock with them; both values are fixed when the object is built.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.CurrencyFormatter

internal class OrderReceiptBlockRecompose(
    private val order: Order,
    private val currencyFormatter: CurrencyFormatter,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OrderReceiptBlock(
            order = order,
            currencyFormatter = currencyFormatter,
        )
    }
}
