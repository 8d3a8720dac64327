/*
 * Feedback click callback that does not navigate by itself. It passes the registration flag,
 * context and view model to handleClickAction, together with a FeedbackNavAction that navigates to
 * R.id.feedback when run.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.navigation.NavController

internal class FeedbackAction(
    private val navController: NavController?,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: OtherFragmentVM
) : Function0<Unit> {
    override fun invoke() {
        handleClickAction(
            isLogWithoutRegistration,
            context,
            viewModel,
            FeedbackNavAction(navController)
        )
    }
}
