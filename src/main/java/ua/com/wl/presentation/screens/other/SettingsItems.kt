/*
 * Composes the five settings-related menu rows in a fixed order: settings, FAQ, feedback, privacy
 * policy and about developer. Each row's click handler is a callable action object. All of them
 * except the feedback handler take only the navigation controller, so a null controller turns
 * those rows into no-ops.
 */
package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal class SettingsItems(
    private val navController: NavController?,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: OtherFragmentVM
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A new action object is built on every recomposition, and each one holds only the
        // references passed to it here.
        ItemOther(
            modifier = Modifier.padding(0.dp), iconId = R.drawable.ic_other_settings,
            desc = stringResource(R.string.SETTINGS),
            badge = false,
            onClick = SettingsAction(navController),
        )
        ItemOther(
            iconId = R.drawable.ic_other_faq,
            desc = stringResource(R.string.FAQ),
            badge = false,
            onClick = FaqAction(navController),
        )
        // Feedback is the only row here that also needs the registration flag, context and view
        // model, because FeedbackAction goes through handleClickAction instead of navigating
        // directly.
        ItemOther(
            modifier = Modifier.padding(0.dp), iconId = R.drawable.ic_other_feedback,
            desc = stringResource(R.string.FEEDBACK),
            badge = false,
            onClick = FeedbackAction(navController, isLogWithoutRegistration, context, viewModel),
        )
        ItemOther(
            iconId = R.drawable.ic_privacy_policy,
            desc = stringResource(R.string.PRIVACY_POLICY),
            badge = false,
            onClick = PrivacyPolicyAction(navController),
        )
        ItemOther(
            iconId = R.drawable.ic_shield,
            desc = stringResource(R.string.ABOUT_DEVELOPER),
            badge = false,
            onClick = AboutDeveloperAction(navController),
        )
    }
}
