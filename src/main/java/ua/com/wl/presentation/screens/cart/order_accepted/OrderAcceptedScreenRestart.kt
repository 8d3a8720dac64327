/*
 * Keeps three dependencies so that invoking it re-enters the OrderAcceptedScreen composable with
 * exactly those values.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ua.com.wl.presentation.Navigable

/** Recomposes the order accepted screen with the same arguments. */
internal class OrderAcceptedScreenRestart(
    private val viewModel: OrderAcceptedFragmentVM,
    private val navController: NavController,
    private val navigable: Navigable
) {
    /**
     * Callable only from composable code.
     */
    @Composable
    fun invoke() { OrderAcceptedScreen(viewModel, navController, navigable) }
}
