/*
 * Carries the city id the selector screen needs; fromBundle rebuilds it from the fragment's
 * argument Bundle.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthCitySelectorFragmentArgs(
    val cityId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthCitySelectorFragmentArgs {
            bundle.setClassLoader(AuthCitySelectorFragmentArgs::class.java.classLoader)
            // Checked first because getLong returns 0 for a missing key, which would pass silently
            // as a real id.
            if (!bundle.containsKey("city_id")) {
                throw IllegalArgumentException("Required argument \"city_id\" is missing and does not have an android:defaultValue")
            } else {
                val cityId = bundle.getLong("city_id")
                return AuthCitySelectorFragmentArgs(cityId)
            }
        }
    }
}
