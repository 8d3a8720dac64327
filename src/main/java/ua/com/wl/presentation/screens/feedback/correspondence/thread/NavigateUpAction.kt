/*
 * Navigates up on each invocation; with a null controller nothing happens.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.navigation.NavController

internal class NavigateUpAction(private val navController: NavController?) : () -> Unit {
    override fun invoke() {
        navController?.navigateUp()
    }
}
