package ua.com.wl.presentation.screens.order

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

/**
 * The order screen's actions; it only groups their types and is never instantiated.
 */
class OrderFragmentDirections private constructor() {
  /** The promotion [promotionId] of the order, in the order's shop [shopId]. */
  data class Promo(
    val promotionId: Long,
    val shopId: Long,
    val isCartEnabled: Boolean,
    val isPreOrderAllowed: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.promo

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The keys the promotion destination reads (PromotionFragmentArgs).
        result.putLong("promotion_id", this.promotionId)
        result.putLong("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }
  }
}
