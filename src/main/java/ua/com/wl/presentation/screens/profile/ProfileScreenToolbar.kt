/*
 * Composable that draws the shared toolbar with the PROFILE string as its title. Its back action
 * is ProfileScreenNavigateBack on the given NavController, which may be null.
 */
package ua.com.wl.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

class ProfileScreenToolbar(
    private val navController: NavController?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        toolbar(R.string.PROFILE, ProfileScreenNavigateBack(navController))
    }
}
