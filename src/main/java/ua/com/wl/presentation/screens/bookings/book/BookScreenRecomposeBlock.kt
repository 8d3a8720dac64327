package ua.com.wl.presentation.screens.bookings.book

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Restarts [BookScreen] with the same arguments when its scope is recomposed.
 */

class BookScreenRecomposeBlock(
    private val viewModel: BookFragmentVM,
    private val navController: NavController
) {

    /**
     * Passes the held view model and navigation controller unchanged, so every call shows the same
     * screen.
     */
    @Composable
    operator fun invoke() {
        BookScreen(viewModel = viewModel, navController = navController)
    }

}
