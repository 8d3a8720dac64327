/*
 * Holds an AppTheme together with a name string.
 */
package ua.com.wl.utils.theme_settings

data class Theme(
    val appTheme: AppTheme,
    val name: String
)
