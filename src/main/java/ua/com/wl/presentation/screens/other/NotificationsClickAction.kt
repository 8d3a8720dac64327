/*
 * Builds the notifications click lambda, which passes the registration flag, context, view model
 * and a fresh notifications-history navigation lambda to handleClickAction each time it runs.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.navigation.NavController

internal fun NotificationsClickAction(
    navController: NavController?,
    isLogWithoutRegistration: Boolean,
    context: Context,
    viewModel: ua.com.wl.presentation.screens.other.OtherFragmentVM
): () -> Unit = {
    handleClickAction(
        isLogWithoutRegistration = isLogWithoutRegistration,
        context = context,
        viewModel = viewModel,
        navigateAction = NavigateToNotificationsHistory(navController)
    )
}
