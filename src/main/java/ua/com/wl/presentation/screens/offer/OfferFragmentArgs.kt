/*
 * Rebuilds the offer screen's navigation arguments from a Bundle, requiring offer_id and falling
 * back to 0 or false for the other values, the same defaults the constructor declares.
 */
package ua.com.wl.presentation.screens.offer

import android.os.Bundle
import androidx.navigation.NavArgs

data class OfferFragmentArgs(
    val offerId: Long,
    val shopId: Long = 0L,
    val isCartEnabled: Boolean = false,
    val isPreOrderAllowed: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OfferFragmentArgs {
            bundle.setClassLoader(OfferFragmentArgs::class.java.classLoader)
            val __offerId: Long
            // offer_id has no default, so a bundle without it throws IllegalArgumentException.
            if (bundle.containsKey("offer_id")) {
                __offerId = bundle.getLong("offer_id")
            } else {
                throw IllegalArgumentException("Required argument \"offer_id\" is missing and does not have an android:defaultValue")
            }
            val __shopId: Long
            // Each optional key is read only when present, so a bundle holding just offer_id = 5
            // yields OfferFragmentArgs(5, 0, false, false).
            if (bundle.containsKey("shop_id")) {
                __shopId = bundle.getLong("shop_id")
            } else {
                __shopId = 0L
            }
            val __isCartEnabled: Boolean
            if (bundle.containsKey("is_cart_enabled")) {
                __isCartEnabled = bundle.getBoolean("is_cart_enabled")
            } else {
                __isCartEnabled = false
            }
            val __isPreOrderAllowed: Boolean
            if (bundle.containsKey("is_pre_order_allowed")) {
                __isPreOrderAllowed = bundle.getBoolean("is_pre_order_allowed")
            } else {
                __isPreOrderAllowed = false
            }
            return OfferFragmentArgs(__offerId, __shopId, __isCartEnabled,
                    __isPreOrderAllowed)
        }
    }
}
