/*
 * Draws the order screen body by handing the current order, the clock format and the paid block
 * flag from Configurator, plus navigation and currency formatting, to OrderContent.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.orders.order.Order
import ua.com.wl.utils.CurrencyFormatter

internal class OrderScreenContent(
    private val configurator: Configurator,
    private val navController: NavController,
    private val currencyFormatter: CurrencyFormatter,
    private val orderState: State<Order?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // orderState.value may be null and is passed as is. showPaidBlock reads the
        // DLP_SHOW_PAID_BLOCK_ON_ORDER key with true as the fallback argument, and both settings
        // are read again on each recomposition.
        OrderContent(
            order = orderState.value,
            twelveHourFormat = configurator.isTwelveHourFormat(),
            showPaidBlock = configurator.getBoolean("DLP_SHOW_PAID_BLOCK_ON_ORDER", true),
            navController = navController,
            currencyFormatter = currencyFormatter
        )
    }
}
