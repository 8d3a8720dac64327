/*
 * Builds the map screen's arguments from a Bundle, putting null and -1L in place of keys that are
 * missing.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopMapFragmentArgs(
    val currentLocation: String?,
    val shopId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopMapFragmentArgs {
            bundle.setClassLoader(ShopMapFragmentArgs::class.java.classLoader)
            // Both have defaults in the graph: no location, and -1L for no shop.
            val __currentLocation: String? = if (bundle.containsKey("current_location")) bundle.getString("current_location") else null
            // containsKey is needed because getLong gives 0 for an absent key, which would pass
            // for a shop id; -1L is the value ShopMapFragmentVM reads as no shop.
            val __shopId: Long = if (bundle.containsKey("shop_id")) bundle.getLong("shop_id") else -1L
            return ShopMapFragmentArgs(__currentLocation, __shopId)
        }
    }
}
