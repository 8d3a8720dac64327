/*
 * Lets the user pick the app theme from three rows, with a check mark on the stored choice. The
 * screen is a plain ComposeView whose content is set once the view exists. The current choice
 * lives in remembered state read from shared preferences. A click writes the preference, moves the
 * check mark and applies the theme.
 */
package ua.com.wl.presentation.screens.other.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import io.uployal.brokenbro.R
import javax.inject.Inject
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.presentation.Navigabless
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.screens.other.ItemOtherContent
import ua.com.wl.utils.theme_settings.AppTheme
import ua.com.wl.utils.theme_settings.Theme
import ua.com.wl.utils.theme_settings.ThemeManager

/**
 * The app's settings: the theme (light, dark or as in the system). A choice is applied at once and
 * kept under "app_theme", which App applies at every start.
 */
@Injectable
class SettingsFragment : BaseFragment(), Navigabless {

    /**
     * Injected before onViewCreated; its shared preferences hold the chosen theme.
     */
    @Inject
    lateinit var appPreferences: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    /**
     * The cast holds because onCreateView always returns a ComposeView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ComposeView).setContent {
            // Built inside the composition because stringResource needs it, so the labels follow
            // the current configuration's strings.
            val themes = listOf(
                Theme(AppTheme.LIGHT, stringResource(R.string.THEME_LIGHT)),
                Theme(AppTheme.DARK, stringResource(R.string.THEME_DARK)),
                Theme(AppTheme.SYSTEM, stringResource(R.string.THEME_SYSTEM))
            )
            var current by remember {
                // Read once while the composition lives. With nothing stored, the System theme's
                // string is used. A stored string that matches none of the three rows leaves every
                // row unchecked.
                mutableStateOf(appPreferences.sharedPreferences.getString(KEY_APP_THEME, AppTheme.SYSTEM.theme))
            }
            Scaffold(
                topBar = { toolbar(R.string.SETTINGS, onNavigationClick = { findNavController().popBackStack() }) },
                containerColor = colorResource(R.color.color_background_primary)
            ) { padding ->
                Column(Modifier.padding(padding)) {
                    themes.forEach { theme ->
                        Column(Modifier.clickable {
                            // apply() updates the in-memory value at once and writes to disk in
                            // the background. The choice is stored before the theme is applied.
                            appPreferences.sharedPreferences.edit().putString(KEY_APP_THEME, theme.appTheme.theme).apply()
                            // Updating the state recomposes the rows, so the check mark follows
                            // the click.
                            current = theme.appTheme.theme
                            ThemeManager.applyTheme(requireContext(), theme.appTheme.theme)
                        }, content = ItemOtherContent(R.drawable.ic_other_settings, theme.name,
                            if (current == theme.appTheme.theme) "✓" else "", false))
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Changing this key leaves each previously stored choice unread.
         */
        const val KEY_APP_THEME = "app_theme"
    }
}
