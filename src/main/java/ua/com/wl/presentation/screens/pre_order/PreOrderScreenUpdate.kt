/*
 * Wraps PreOrderScreen in a composable lambda bound to the given view model and navigation
 * controller.
 */
package ua.com.wl.presentation.screens.pre_order

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal fun preOrderScreenUpdate(
    viewModel: PreOrderFragmentVM,
    navController: NavController?
): @Composable () -> Unit = {
    PreOrderScreen(
        viewModel = viewModel,
        controller = navController
    )
}
