/*
 * A parameterless composable object that draws OrderReceiptListBlock from the receipt lines and
 * currency formatter it was built with, passing receipt as receiptList.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import ua.com.wl.utils.CurrencyFormatter

internal class OrderReceiptListBlockRecompose(
    private val receipt: List<OrderReceiptWrapper>,
    private val currencyFormatter: CurrencyFormatter,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OrderReceiptListBlock(
            receiptList = receipt,
            currencyFormatter = currencyFormatter,
        )
    }
}
