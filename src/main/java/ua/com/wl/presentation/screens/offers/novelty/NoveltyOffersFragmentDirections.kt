/*
 * Builds the navigation from the novelties list to an offer: offer() wraps the two ids in a
 * private Offer, whose arguments bundle carries them with the cart and pre-order flags. Both flags
 * stay true, because offer() does not pass them.
 */
package ua.com.wl.presentation.screens.offers.novelty

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class NoveltyOffersFragmentDirections private constructor() {
    private data class Offer(
        val offerId: Long = 0,
        val shopId: Long = 0,
        val isCartEnabled: Boolean = true,
        val isPreOrderAllowed: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.offer
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so no two reads share one.
                val result = Bundle()
                result.putLong("offer_id", this.offerId)
                result.putLong("shop_id", this.shopId)
                result.putBoolean("is_cart_enabled", this.isCartEnabled)
                result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
                return result
            }
    }

    companion object {
        fun offer(
            offerId: Long = 0,
            shopId: Long = 0
        ): NavDirections = Offer(offerId, shopId)
    }
}
