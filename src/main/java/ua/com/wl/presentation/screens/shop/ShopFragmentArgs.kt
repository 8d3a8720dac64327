/*
 * Wraps the required shop id passed to the shop fragment and parses it from a Bundle.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopFragmentArgs(
    val shopId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopFragmentArgs {
            bundle.classLoader = ShopFragmentArgs::class.java.classLoader
            val __shopId : Long
            if (bundle.containsKey("shop_id")) {
                __shopId = bundle.getLong("shop_id")
            } else {
                // There is no default value to fall back on, so a caller that omits shop_id fails
                // here instead of reaching the view model.
                throw IllegalArgumentException("Required argument \"shop_id\" is missing and does not have an android:defaultValue")
            }
            return ShopFragmentArgs(__shopId)
        }
    }

}
