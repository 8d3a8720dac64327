/*
 * Holds a view model and a non-null NavController so that OtherScreen can be called as a
 * parameterless composable function object.
 */
package ua.com.wl.presentation.screens.other

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class OtherScreenRecomposeLambda(
    private val viewModel: OtherFragmentVM,
    private val navController: androidx.navigation.NavController
) {

    @Composable
    operator fun invoke() {
        OtherScreen(
            viewModel = viewModel,
            navController = navController
        )
    }
}
