/*
 * Wraps the view model and nav controller in a composable function object that composes
 * ChooseDeliveryAddressScreen with them, so the screen can be passed around as a lambda.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class ChooseDeliveryAddressScreenRestart(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val navController: NavController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ChooseDeliveryAddressScreen(viewModel = viewModel, navController = navController)
    }

}
