/*
 * Describes navigation from the promotion screen to an offer through the action R.id.offer. The
 * offer's id, shop and two cart flags are packed into the Bundle that the destination reads.
 */
package ua.com.wl.presentation.screens.promotion

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class PromotionFragmentDirections private constructor() {
  data class Offer(
    val offerId: Long,
    val shopId: Long = 0L,
    val isCartEnabled: Boolean = false,
    val isPreOrderAllowed: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.offer

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on each read. All four keys are written even when they hold
        // defaults, so the receiver always finds them.
        val result = Bundle()
        result.putLong("offer_id", this.offerId)
        result.putLong("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }
  }

  companion object
}
