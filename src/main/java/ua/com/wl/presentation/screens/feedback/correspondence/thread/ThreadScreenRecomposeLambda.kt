/*
 * Binds a view model and navigation controller so the thread screen can be emitted as a
 * parameterless composable.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class ThreadScreenRecomposeLambda(
    private val viewModel: ThreadFragmentVM,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() = ThreadScreen(viewModel, navController)
}
