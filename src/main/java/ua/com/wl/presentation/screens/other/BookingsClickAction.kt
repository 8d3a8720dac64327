/*
 * Builds the bookings click lambda, which hands the registration flag, context, view model and a
 * fresh bookings navigation lambda to handleClickAction on every invocation.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.navigation.NavController

internal fun BookingsClickAction(
    navController: NavController?,
    isLogWithoutRegistration: Boolean,
    context: Context,
    viewModel: ua.com.wl.presentation.screens.other.OtherFragmentVM
): () -> Unit = {
    handleClickAction(
        isLogWithoutRegistration = isLogWithoutRegistration,
        context = context,
        viewModel = viewModel,
        navigateAction = BookingsNavigation(navController)
    )
}
