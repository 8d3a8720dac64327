/*
 * Binds a nav controller and the threads-update flag, so that invoking it calls
 * publishThreadsUpdate with both.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.State
import androidx.navigation.NavController

internal class PublishUpdatesAction(
    private val navController: NavController,
    private val isUpdateThreads: State<Boolean>
) : () -> Unit {
    override fun invoke() = publishThreadsUpdate(navController, isUpdateThreads)
}
