/*
 * Builds the navigation requests that leave the pre-order screen. Offer targets the offer
 * destination with offer and shop ids, and Shop targets the shop destination with a shop id. Each
 * one packs a new Bundle every time its arguments are read. The private constructor leaves the
 * outer class as a namespace only.
 */
package ua.com.wl.presentation.screens.pre_order

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class PreOrderFragmentDirections private constructor() {
  class Offer(
    val offerId: Long,
    val shopId: Long
  ) : NavDirections {
    override val actionId: Int get() = R.id.offer

    override val arguments: Bundle get() {
      var result = Bundle()
      result.putLong("offer_id", this.offerId)
      result.putLong("shop_id", this.shopId)
      // The offer screen opened from here always gets the cart and pre-order flags as false,
      // whatever the ids are.
      result.putBoolean("is_cart_enabled", false)
      result.putBoolean("is_pre_order_allowed", false)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Offer) return false
      // Only the ids are compared, because both flags are the same constant in every instance.
      return offerId == other.offerId && shopId == other.shopId
    }

    // The cart and pre-order flags are always false but still take part in the hash
    override fun hashCode(): Int {
      var result = offerId.hashCode()
      result = 31 * result + shopId.hashCode()
      result = 31 * result + false.hashCode()
      result = 31 * result + false.hashCode()
      return result
    }

    override fun toString(): String =
      "Offer(offerId=$offerId, shopId=$shopId, isCartEnabled=false, isPreOrderAllowed=false)"
  }

  data class Shop(
    val shopId: Long
  ) : NavDirections {
    override val actionId: Int get() = R.id.shop

    override val arguments: Bundle get() {
      var result = Bundle()
      result.putLong("shop_id", this.shopId)
      return result
    }
  }
}
