/*
 * Composable entry point that renders ProfileScreen with the view model, navigation controller and
 * network status flow captured at construction, passing each through unchanged.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import kotlinx.coroutines.flow.MutableStateFlow

internal class ProfileScreenLambda4(
    private val viewModel: ProfileFragmentVM,
    private val navController: NavController,
    private val networkStatus: MutableStateFlow<Boolean>
) {
    @Composable
    operator fun invoke() {
        ProfileScreen(viewModel, navController, networkStatus)
    }
}
