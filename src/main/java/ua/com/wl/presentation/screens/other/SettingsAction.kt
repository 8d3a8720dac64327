/*
 * Click callback that navigates to R.id.settings; with a null controller, invoking it silently
 * does nothing.
 */
package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal class SettingsAction(private val navController: NavController?) : Function0<Unit> {
    override fun invoke() {
        navController?.let { it.navigate(R.id.settings) }
    }
}
