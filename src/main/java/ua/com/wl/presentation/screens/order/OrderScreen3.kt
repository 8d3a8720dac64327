/*
 * Wraps the OrderScreen call as a parameterless composable function object, fixing the view model
 * and navigation controller it passes.
 */
package ua.com.wl.presentation.screens.order

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class OrderScreen3(
    private val viewModel: OrderFragmentVM,
    private val navController: NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OrderScreen(
            viewModel = viewModel,
            navController = navController
        )
    }
}
