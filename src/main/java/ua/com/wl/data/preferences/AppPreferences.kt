/*
 * Keeps the app's flags in the shared preferences that BasePreferences exposes. Reads go straight
 * to sharedPreferences, and writes go through saveBoolean.
 */
package ua.com.wl.data.preferences

import android.content.Context
import ua.com.wl.dlp.core.android.preferences.BasePreferences

/**
 * The app's plain flags (onboarding, permission prompts, how the balance is shown).
 */
class AppPreferences(context: Context) : BasePreferences(context) {

    /**
     * Reads false until a value has first been saved under its key.
     */
    var showBalanceInBonuses: Boolean
        get() = sharedPreferences.getBoolean(KEY_SHOW_BALANCE_IN_BONUSES, false)
        set(value) = saveBoolean(KEY_SHOW_BALANCE_IN_BONUSES, value)

    /**
     * Passes this instance on to the three-argument saveBoolean overload, together with the key
     * and the value.
     */
    fun saveBoolean(key: String, value: Boolean) = saveBoolean(this, key, value)

    companion object {
        private const val KEY_SHOW_BALANCE_IN_BONUSES = "show_balance_in_bonuses"
    }
}
