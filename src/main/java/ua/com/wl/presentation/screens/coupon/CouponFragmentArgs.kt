/*
 * Carries the coupon id navigation argument and rebuilds it from a Bundle under the "coupon_id"
 * key, the same key CouponFragment writes.
 */
package ua.com.wl.presentation.screens.coupon

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponFragmentArgs(
    val couponId: Long
) : NavArgs {
    @Suppress("CanBeVal")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponFragmentArgs {
            bundle.classLoader = CouponFragmentArgs::class.java.classLoader
            val __couponId : Long
            // The containsKey check is needed because getLong returns 0 for a missing key; without
            // it, an absent id would silently become 0 instead of failing.
            if (bundle.containsKey("coupon_id")) {
                __couponId = bundle.getLong("coupon_id")
            } else {
              throw IllegalArgumentException("Required argument \"coupon_id\" is missing and does not have an android:defaultValue")
            }
            return CouponFragmentArgs(__couponId)
        }
    }
}
