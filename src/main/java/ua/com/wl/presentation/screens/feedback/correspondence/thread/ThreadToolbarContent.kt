/*
 * Draws the toolbar titled by the MAIL_WITH_MANAGER_TITLE string resource, with a NavigateUpAction
 * over the given non-null controller as its action.
 */
package ua.com.wl.presentation.screens.feedback.correspondence.thread

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.common_view.toolbar

internal class ThreadToolbarContent(private val navController: NavController) {

    @Composable
    fun Content() {
        toolbar(R.string.MAIL_WITH_MANAGER_TITLE, NavigateUpAction(navController))
    }
}
