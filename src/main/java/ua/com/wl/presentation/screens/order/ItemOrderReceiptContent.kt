/*
 * Wraps ItemOrderReceipt in an object holding its receipt item and currency formatter, so it can
 * be passed as a composable lambda.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import kotlin.Unit
import ua.com.wl.utils.CurrencyFormatter

class ItemOrderReceiptContent(
    private val item: OrderReceiptWrapper,
    private val currencyFormatter: CurrencyFormatter,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = ItemOrderReceipt(
        item = item,
        currencyFormatter = currencyFormatter,
    )
}
