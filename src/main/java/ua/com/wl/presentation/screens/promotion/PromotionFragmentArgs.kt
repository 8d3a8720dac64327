/*
 * Reads the promotion screen's navigation arguments from a Bundle. A missing "promotion_id" fails
 * with IllegalArgumentException. The other three keys fall back to 0 or false, so a bundle holding
 * only promotion_id = 7 yields shopId 0 and both flags false.
 */
package ua.com.wl.presentation.screens.promotion

import android.os.Bundle
import androidx.navigation.NavArgs

data class PromotionFragmentArgs(
    val promotionId: Long,
    val shopId: Long = 0L,
    val isCartEnabled: Boolean = false,
    val isPreOrderAllowed: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromotionFragmentArgs {
            // Setting the class loader first lets later reads unmarshal classes from this app's
            // loader.
            bundle.classLoader = PromotionFragmentArgs::class.java.classLoader
            // Only the promotion id is required; the others fall back to the graph's defaults.
            if (!bundle.containsKey("promotion_id")) {
                throw IllegalArgumentException("Required argument \"promotion_id\" is missing and does not have an android:defaultValue")
            }
            return PromotionFragmentArgs(
                promotionId = bundle.getLong("promotion_id"),
                shopId = bundle.getLong("shop_id", 0L),
                isCartEnabled = bundle.getBoolean("is_cart_enabled", false),
                isPreOrderAllowed = bundle.getBoolean("is_pre_order_allowed", false)
            )
        }
    }
}
