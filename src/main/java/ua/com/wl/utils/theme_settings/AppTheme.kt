package ua.com.wl.utils.theme_settings

/**
 * The app's day/night choice; theme is the value stored under "app_theme" in the preferences.
 */
enum class AppTheme(val theme: String) {
    LIGHT("light"), DARK("dark"), SYSTEM("system")
}
