/*
 * Builds the profile click lambda, which passes the registration flag, context, view model and a
 * fresh profile navigation lambda to handleClickAction on every run.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.navigation.NavController

internal fun ProfileClickAction(
    navController: NavController?,
    isLogWithoutRegistration: Boolean,
    context: Context,
    viewModel: ua.com.wl.presentation.screens.other.OtherFragmentVM
): () -> Unit = {
    handleClickAction(
        isLogWithoutRegistration = isLogWithoutRegistration,
        context = context,
        viewModel = viewModel,
        navigateAction = NavigateToProfile(navController)
    )
}
