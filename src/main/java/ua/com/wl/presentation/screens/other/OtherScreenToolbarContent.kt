/*
 * Builds the main-screen toolbar for the other screen; its notifications icon reflects the
 * profile's unread count, and its click goes through NotificationsClickAction.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.compose.common_view.toolbarMainScreens
import io.uployal.brokenbro.R

/**
 * The dotted icon appears only when a profile is loaded and its unreadNotificationsCount is above
 * zero: a null profile or a count of 0 gives the plain icon, and a count of 3 gives the dotted
 * one.
 */
internal fun OtherScreenToolbarContent(
    profile: State<Profile?>,
    navController: NavController?,
    isLogWithoutRegistration: Boolean,
    context: Context,
    viewModel: ua.com.wl.presentation.screens.other.OtherFragmentVM
): @Composable () -> Unit = {
    toolbarMainScreens(
        iconId = if (profile.value == null || (profile.value?.unreadNotificationsCount ?: 0) <= 0)
            R.drawable.ic_menu_item_notifications
        else R.drawable.ic_menu_item_notifications_with_dot,
        onClick = NotificationsClickAction(
            navController = navController,
            isLogWithoutRegistration = isLogWithoutRegistration,
            context = context,
            viewModel = viewModel
        )
    )
}
