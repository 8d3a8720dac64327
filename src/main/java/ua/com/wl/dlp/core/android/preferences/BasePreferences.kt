/*
 * Gives every subclass the same private SharedPreferences file, "AppPreferences", plus a helper
 * that writes a boolean asynchronously through apply().
 */
package ua.com.wl.dlp.core.android.preferences

import android.content.Context
import android.content.SharedPreferences

abstract class BasePreferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        "AppPreferences",
        Context.MODE_PRIVATE
    )

    companion object {
        fun saveBoolean(preferences: BasePreferences, key: String, value: Boolean) {
            preferences.sharedPreferences.edit().putBoolean(key, value).apply()
        }
    }
}
