package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.navigation.NavController

/**
 * Back callback that pops the controller's back stack; a null controller does nothing.
 */
internal class PopBackStack(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
