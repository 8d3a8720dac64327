/*
 * Holds the one required shop id for the shop dialog and rebuilds it from a navigation Bundle.
 */
package ua.com.wl.presentation.screens.shop

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShopDialogFragmentArgs(
    val shopId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShopDialogFragmentArgs {
            bundle.classLoader = ShopDialogFragmentArgs::class.java.classLoader
            val __shopId : Long
            // The containsKey check matters because getLong returns 0 for a missing key, so an
            // absent id would otherwise become shop 0.
            if (bundle.containsKey("shop_id")) {
                __shopId = bundle.getLong("shop_id")
            } else {
                throw IllegalArgumentException("Required argument \"shop_id\" is missing and does not have an android:defaultValue")
            }
            return ShopDialogFragmentArgs(__shopId)
        }
    }

}
