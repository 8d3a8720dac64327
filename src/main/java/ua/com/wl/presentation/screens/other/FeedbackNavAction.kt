package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

internal class FeedbackNavAction(private val navController: NavController?) : Function0<Unit> {
    /**
     * A null navController makes the tap do nothing.
     */
    override fun invoke() {
        navController?.let { a_2.n(R.id.feedback, it) }
    }
}
