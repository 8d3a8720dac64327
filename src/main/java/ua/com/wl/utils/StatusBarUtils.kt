package ua.com.wl.utils

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowCompat
import io.uployal.brokenbro.R

/** Paints the status bar in the screen's background colour, with dark icons in the light theme. */
fun setupStatusBar(activity: Activity) {
    val window = activity.window
    window.statusBarColor = activity.getColor(R.color.color_background_primary)
    val night = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !night
}
