/*
 * Wraps a ShopScreen call with a fixed view model, NavController and toolbar flag as an object
 * that can be passed wherever a @Composable () -> Unit is expected.
 */
package ua.com.wl.presentation.screens.shop

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class ShopScreenRecomposeLambda(
    private val viewModel: ShopFragmentVM, private val navController: NavController,
    private val isToolbar: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShopScreen(viewModel, navController, isToolbar)
    }
}
