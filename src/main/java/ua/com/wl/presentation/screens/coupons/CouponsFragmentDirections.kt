/*
 * Builds the navigation to the coupon screen, putting couponId under "coupon_id", the key
 * CouponFragmentVM reads it from.
 */
package ua.com.wl.presentation.screens.coupons

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class CouponsFragmentDirections private constructor() {
  data class Coupon(
    val couponId: Long
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.coupon

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("coupon_id", this.couponId)
        return result
      }
  }

  companion object
}
