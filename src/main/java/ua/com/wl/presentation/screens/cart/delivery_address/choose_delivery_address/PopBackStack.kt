package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.navigation.NavController

/**
 * Back callback that calls r() on the controller; a null controller does nothing.
 */
internal class PopBackStack(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.r()
    }
}
