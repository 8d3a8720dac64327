/*
 * Holds the city id given to the city filter screen and rebuilds it from a navigation Bundle.
 */
package ua.com.wl.presentation.screens.establishments.filter

import android.os.Bundle
import androidx.navigation.NavArgs

data class CitiesFilterFragmentArgs(
    val cityId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitiesFilterFragmentArgs {
            val __cityId: Long
            bundle.setClassLoader(CitiesFilterFragmentArgs::class.java.classLoader)
            // If the "city_id" key is absent, the id becomes -1 instead of an error; if it is
            // present, it is read as a long.
            __cityId = if (bundle.containsKey("city_id")) {
                bundle.getLong("city_id")
            } else {
                -1L
            }
            return CitiesFilterFragmentArgs(__cityId)
        }
    }
}
