/*
 * Defines the two navigation actions that leave the promotions screen, each a NavDirections data
 * class pairing a fixed action id with an argument Bundle. The Bundle is rebuilt on every read of
 * arguments, so it always reflects the instance's current field values. Filter carries a
 * PromotionsFilter. Promotion carries a promotion id, a shop id and two flags. The outer class has
 * a private constructor and serves only as a namespace.
 */
package ua.com.wl.presentation.screens.promotions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R
import java.io.Serializable
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter

class PromotionsFragmentDirections private constructor() {
  data class Filter(
      val filter: PromotionsFilter
  ) : NavDirections {
    override val actionId: Int = R.id.filter

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // PromotionsFilter is checked for Parcelable first, so if it implemented both interfaces
        // it would be stored as a Parcelable. If it implements neither, the exception surfaces
        // only when arguments is read, not when the object is built.
        if (Parcelable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PromotionsFilter::class.java)) {
          result.putSerializable("filter", this.filter as Serializable)
        } else {
          throw UnsupportedOperationException(PromotionsFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class Promotion(
    val promotionId: Long,
    val shopId: Long,
    val isCartEnabled: Boolean = true,
    val isPreOrderAllowed: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.promotion

    override val arguments: Bundle
      get() {
        // Both flags default to true, so callers that pass only the two ids still put explicit
        // true values into the Bundle.
        val result = Bundle()
        result.putLong("promotion_id", this.promotionId)
        result.putLong("shop_id", this.shopId)
        result.putBoolean("is_cart_enabled", this.isCartEnabled)
        result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
        return result
      }
  }

  companion object
}
