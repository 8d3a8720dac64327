/*
 * Rebuilds the search screen's navigation arguments from a Bundle. A missing key falls back to the
 * same default as the constructor: shop 0 and cart disabled.
 */
package ua.com.wl.presentation.screens.offers.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchOffersFragmentArgs(
    val shopId: Long = 0,
    val isCartEnabled: Boolean = false
)  : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchOffersFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.setClassLoader(SearchOffersFragmentArgs::class.java.classLoader)
            val __shopId : Long
            // The key is checked first because getLong also returns 0 for a missing key. The
            // explicit branch keeps the fallback the same as the constructor default.
            if (bundle.containsKey("shop_id")) {
                __shopId = bundle.getLong("shop_id")
            } else {
                __shopId = 0
            }
            val __isCartEnabled : Boolean
            if (bundle.containsKey("is_cart_enabled")) {
                __isCartEnabled = bundle.getBoolean("is_cart_enabled")
            } else {
                __isCartEnabled = false
            }
            return SearchOffersFragmentArgs(__shopId, __isCartEnabled)
        }
    }
}
