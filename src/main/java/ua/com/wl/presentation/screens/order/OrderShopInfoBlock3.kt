/*
 * Wraps the OrderShopInfoBlock call as a parameterless composable function object, holding the
 * order, the 12-hour flag and the navigation controller it forwards.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.orders.order.Order

internal class OrderShopInfoBlock3(
    private val order: Order?,
    private val is12HourFormat: Boolean,
    private val navController: NavController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke(
    ) {
        OrderShopInfoBlock(
            order = order,
            is12HourFormat = is12HourFormat,
            navController = navController
        )
    }
}
