/*
 * Navigates up one step when invoked; with a null controller, the call does nothing.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

import androidx.navigation.NavController

internal class OrderAcceptedContentNavigateBack(private val navController: NavController?) : Function0<Unit> {
    override fun invoke() {
        navController?.navigateUp()
    }
}
