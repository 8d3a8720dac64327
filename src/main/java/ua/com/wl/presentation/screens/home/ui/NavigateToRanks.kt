/*
 * Callable with no arguments that navigates to the ranks destination, and does nothing when the
 * controller is null.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import ua.com.wl.presentation.screens.home.HomeFragmentDirections

internal class NavigateToRanks(
    private val controller: NavController?
) : Function0<Unit> {

    override fun invoke() {
        controller?.navigate(HomeFragmentDirections.actionRanks())
    }
}
