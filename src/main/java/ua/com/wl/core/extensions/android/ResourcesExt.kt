package ua.com.wl.core.extensions.android

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.appcompat.content.res.AppCompatResources

import java.util.Locale

/**
 * The AppCompat fallback runs only when the platform call returns null.
 */
fun Context.getDrawableCompat(resId: Int): Drawable? =
    getDrawable(resId) ?: AppCompatResources.getDrawable(this, resId)

/**
 * Gets string resource from android resource storage by string name ("app_name")
 * @param id String identifier for android string resource
 * @return String resource value for [id]
 * */
fun Context?.getStringByName(id: String?): String? =
    if (id != null) {
        // getIdentifier returns 0 when no string matches, and a null context also maps to 0.
        // Either way the result is null.
        val stringResId: Int = this?.resources?.getIdentifier(id, "string", this.packageName) ?: 0

        if (stringResId != 0) {
            this?.getString(stringResId)
        } else null
    } else null

fun Context?.getStringByNameFormatted(id: String?, vararg formatArgs: Any?): String? {
    return this.getStringByName(id)?.let {
        // Uses the default locale; gives null when the name does not resolve.
        String.format(Locale.getDefault(), it, *formatArgs)
    }
}
