/*
 * Builds a click lambda that opens notifications history through a global action with no arguments
 * or options; a null navController skips it.
 */
package ua.com.wl.presentation.screens.other

import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal fun NavigateToNotificationsHistory(navController: NavController?): () -> Unit = {
    navController?.navigate(
        resId = R.id.action_global_notifications_history,
        args = null,
        navOptions = null
    )
}
