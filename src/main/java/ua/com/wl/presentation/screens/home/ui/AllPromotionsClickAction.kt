/*
 * Navigates to the promotions screen when invoked as a no-argument click callback.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.presentation.screens.home.HomeFragmentDirections
import ua.com.wl.presentation.screens.home.HomeFragmentVM

class AllPromotionsClickAction(
    private val navController: NavController?,
    private val viewModel: HomeFragmentVM
) : () -> Unit {
    override fun invoke() {
        // The filter is read at click time, so its latest value is passed, and a null controller
        // turns the click into a no-op.
        navController?.navigate(
            HomeFragmentDirections.actionPromotions(
                filter = viewModel.allPromotionsFilter.value
            )
        )
    }
}
