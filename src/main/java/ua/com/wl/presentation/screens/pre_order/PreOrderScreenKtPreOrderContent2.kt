/*
 * Restarts PreOrderContent whenever Compose recomposes that scope. It passes the captured
 * pre-order, currency formatter, 12-hour-time flag, pay-button flag and navController, drawing
 * through the composer given as p1.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.utils.CurrencyFormatter

internal class PreOrderScreenKtPreOrderContent2(
    private val preOrder: PreOrderResponse?,
    private val currencyFormatter: CurrencyFormatter,
    private val is12HourFormat: Boolean,
    private val displayPayButton: Boolean,
    private val navController: NavController?,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // preOrder is nullable and forwarded as is, so PreOrderContent receives null before data
        // exists. p2 is unused; only the stored changed flags, with the lowest bit set, are passed
        // on.
        PreOrderContent(
            preOrder = preOrder,
            currencyFormatter = currencyFormatter,
            is12HourFormat = is12HourFormat,
            displayPayButton = displayPayButton,
            navController = navController,
            composer = p1,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
