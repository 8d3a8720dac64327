/*
 * Maps a stored theme string to a night-mode setting and applies it app-wide, through the system
 * UI mode service on Android 12 and later and through AppCompat on older versions.
 */
package ua.com.wl.utils.theme_settings

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

object ThemeManager {

    fun applyTheme(context: Context, theme: String) {
        when {
            // From Android 12 the choice goes to UiModeManager; AppCompat's NO and YES constants
            // share the values 1 and 2 with its own, so it reads them correctly.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).setApplicationNightMode(
                    when {
                        theme == AppTheme.LIGHT.theme -> {
                            AppCompatDelegate.MODE_NIGHT_NO
                        }
                        theme == AppTheme.DARK.theme -> {
                            AppCompatDelegate.MODE_NIGHT_YES
                        }
                        else -> {
                            // Any string other than the light or dark value falls through to
                            // automatic mode.
                            UiModeManager.MODE_NIGHT_AUTO
                        }
                    }
                )
            }
            else -> {
                AppCompatDelegate.setDefaultNightMode(
                    when {
                        theme == AppTheme.LIGHT.theme -> {
                            AppCompatDelegate.MODE_NIGHT_NO
                        }
                        theme == AppTheme.DARK.theme -> {
                            AppCompatDelegate.MODE_NIGHT_YES
                        }
                        else -> {
                            // Older versions follow the system setting for unmatched strings
                            // instead.
                            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        }
                    }
                )
            }
        }
    }

}
