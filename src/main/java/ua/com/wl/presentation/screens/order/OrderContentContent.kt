/*
 * Captures everything OrderContent needs: the order, the clock format flag, the paid-block flag,
 * an optional NavController and a currency formatter. The whole order screen can then be handed
 * around as a plain composable lambda and drawn by invoking it. The values are fixed at
 * construction, so showing a changed order needs a new instance.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import kotlin.Unit
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.CurrencyFormatter

class OrderContentContent(
    private val order: Order,
    private val is12HourFormat: Boolean,
    private val isShowPaidBlockOnOrder: Boolean,
    private val navController: NavController?,
    private val currencyFormatter: CurrencyFormatter,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        OrderContent(
            order = order,
            is12HourFormat = is12HourFormat,
            isShowPaidBlockOnOrder = isShowPaidBlockOnOrder,
            navController = navController,
            currencyFormatter = currencyFormatter,
        )
    }
}
