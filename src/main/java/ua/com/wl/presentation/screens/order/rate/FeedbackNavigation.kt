/*
 * Wraps a NavController in a no-argument callback that passes R.id.feedback and that controller to
 * OutlinedCalls.navigate.
 */
package ua.com.wl.presentation.screens.order.rate

import androidx.navigation.NavController
import androidx.recyclerview.widget.OutlinedCalls
import io.uployal.brokenbro.R

internal class FeedbackNavigation(private val navController: NavController) : () -> Unit {

    override fun invoke() {
        OutlinedCalls.navigate(R.id.feedback, navController)
    }
}
