/*
 * Holds the city selector's four navigation arguments and rebuilds them from a Bundle, using fixed
 * defaults for absent keys. For example, a bundle holding only only_update=true gives screen
 * "default", navBackSupported true, onlyUpdate true and onlySelectCity false.
 */
package ua.com.wl.presentation.screens.city_selector

import android.os.Bundle
import androidx.navigation.NavArgs

data class CitySelectorFragmentArgs(
    val screen: String,
    val navBackSupported: Boolean,
    val onlyUpdate: Boolean,
    val onlySelectCity: Boolean
) : NavArgs {

    /**
     * Folds navBackSupported, onlyUpdate, onlySelectCity and screen with multiplier 31, the same
     * properties the generated equals compares, so equal arguments hash alike.
     */
    override fun hashCode(): Int {
        var result = navBackSupported.hashCode()
        result = result * 31 + onlyUpdate.hashCode()
        result = result * 31 + onlySelectCity.hashCode()
        return result * 31 + screen.hashCode()
    }

    override fun toString(): String =
        "CitySelectorFragmentArgs(navBackSupported=$navBackSupported, onlyUpdate=$onlyUpdate, " +
            "onlySelectCity=$onlySelectCity, screen=$screen)"

    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitySelectorFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(CitySelectorFragmentArgs::class.java.classLoader)
            var navBackSupported = true
            if (bundle.containsKey("nav_back_supported")) {
                navBackSupported = bundle.getBoolean("nav_back_supported")
            }
            var onlyUpdate = false
            if (bundle.containsKey("only_update")) {
                onlyUpdate = bundle.getBoolean("only_update")
            }
            var onlySelectCity = false
            if (bundle.containsKey("only_select_city")) {
                onlySelectCity = bundle.getBoolean("only_select_city")
            }
            var screen = "default"
            if (bundle.containsKey("screen")) {
                // A present key holding null throws instead of falling back, so a missing screen
                // and a null screen are treated differently.
                screen = bundle.getString("screen")
                    ?: throw java.lang.IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
            }
            return CitySelectorFragmentArgs(screen, navBackSupported, onlyUpdate, onlySelectCity)
        }
    }
}
