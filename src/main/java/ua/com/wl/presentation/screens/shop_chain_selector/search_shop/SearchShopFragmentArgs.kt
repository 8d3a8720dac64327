/*
 * Typed holder for the search screen's single navigation argument, rebuilt from the fragment's
 * argument Bundle.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.os.Bundle

import androidx.navigation.NavArgs

data class SearchShopFragmentArgs(
    val currentLocation: String?
): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle) : SearchShopFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(SearchShopFragmentArgs::class.java.classLoader)
            val __currentLocation : String?
            if (bundle.containsKey("current_location")) {
                __currentLocation = bundle.getString("current_location")
            } else {
                // The key must be present, but its value may be null. A key stored with null
                // passes this check and yields a null location.
                throw IllegalArgumentException("Required argument \"current_location\" is missing and does not have an android:defaultValue")
            }
            return SearchShopFragmentArgs(__currentLocation)
        }
    }
}
