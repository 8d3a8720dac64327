package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

internal class SettingsAction(private val navController: NavController?) : Function0<Unit> {
    /**
     * A null navController makes the tap do nothing.
     */
    override fun invoke() {
        navController?.let { a_2.n(R.id.settings, it) }
    }
}
