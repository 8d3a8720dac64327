package ua.com.wl.utils

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import io.uployal.brokenbro.R
import ua.com.wl.core.extensions.android.getDrawableCompat

/**
 * Opens a URI in a Custom Tab that takes the app's card background colour and uses its back-arrow
 * drawable as the close button. If that drawable can't be loaded, the chain stops at the null
 * check and no tab is opened.
 */
fun openInCustomTab(context: Context, uri: Uri) {
    context.getDrawableCompat(R.drawable.ic_nav_back)
        ?.toBitmap()
        ?.let { closeIcon ->
            val defaultColors = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(context.getColor(R.color.color_background_card_primary) or 0xFF000000.toInt())
                .setNavigationBarColor(context.getColor(R.color.color_background_card_primary) or 0xFF000000.toInt())
                .build()

            val customTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(defaultColors)
                .setCloseButtonIcon(closeIcon)
                .build()
            // The URI goes into the intent's data before startActivity, which also receives the
            // tab's start-animation bundle.
            customTabsIntent.intent.data = uri
            context.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        }
}
