/*
 * Navigates to the cart through a global action with no arguments or options, and does nothing
 * without a NavController.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.navigation.NavController
import io.uployal.brokenbro.R

class NavigateToCart(
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        navController?.run { navigate(R.id.action_global_cart, null, null) }
    }
}
