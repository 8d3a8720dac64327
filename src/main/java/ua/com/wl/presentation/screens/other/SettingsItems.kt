package ua.com.wl.presentation.screens.other

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.navigation.NavController
import io.uployal.brokenbro.R

/**
 * Row content for the settings block. The rows appear in the order they are called here.
 */
internal class SettingsItems(
    private val navController: NavController?,
    private val isLogWithoutRegistration: Boolean,
    private val context: Context,
    private val viewModel: OtherFragmentVM
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        p1: ColumnScope,
        composer: Composer,
        p3: Int
    ) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((p3 and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Rows that pass a padding modifier use 54 and 100 as their last two arguments, while rows
        // without one use 48 and 101. Keep each pair with its row when copying or reordering.
        ItemOther(
            PaddingKt.f(Modifier.Companion.c, 0f),
            null,
            null,
            R.drawable.ic_other_settings,
            StringResources_androidKt.b(composer, R.string.SETTINGS),
            null,
            false,
            SettingsAction(navController),
            composer,
            54,
            100,
        )
        ItemOther(
            null,
            null,
            null,
            R.drawable.ic_other_faq,
            StringResources_androidKt.b(composer, R.string.FAQ),
            null,
            false,
            FaqAction(navController),
            composer,
            48,
            101,
        )
        // Unlike the other rows here, feedback goes through FeedbackAction, which also takes the
        // registration flag, the context and the view model.
        ItemOther(
            PaddingKt.f(Modifier.Companion.c, 0f),
            null,
            null,
            R.drawable.ic_other_feedback,
            StringResources_androidKt.b(composer, R.string.FEEDBACK),
            null,
            false,
            FeedbackAction(navController, isLogWithoutRegistration, context, viewModel),
            composer,
            54,
            100,
        )
        ItemOther(
            null,
            null,
            null,
            R.drawable.ic_privacy_policy,
            StringResources_androidKt.b(composer, R.string.PRIVACY_POLICY),
            null,
            false,
            PrivacyPolicyAction(navController),
            composer,
            48,
            101,
        )
        ItemOther(
            null,
            null,
            null,
            R.drawable.ic_shield,
            StringResources_androidKt.b(composer, R.string.ABOUT_DEVELOPER),
            null,
            false,
            AboutDeveloperAction(navController),
            composer,
            48,
            101,
        )
    }
}
