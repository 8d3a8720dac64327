/*
 * Builds the navigation actions the rubrics screen can take: to one offer, to a shop's offer
 * search and to a shop. Each is a NavDirections whose arguments bundle is written afresh on every
 * read.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class RubricsFragmentDirections private constructor() {
    private data class Offer(
        val offerId: Long = 0,
        val shopId: Long = 0,
        val isCartEnabled: Boolean = true,
        val isPreOrderAllowed: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.offer
        /**
         * A new Bundle is made on each read, so a caller who changes one does not alter later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("offer_id", this.offerId)
                result.putLong("shop_id", this.shopId)
                result.putBoolean("is_cart_enabled", this.isCartEnabled)
                result.putBoolean("is_pre_order_allowed", this.isPreOrderAllowed)
                return result
            }
    }

    private data class SearchOffers(
        val shopId: Long = 0L,
        val isCartEnabled: Boolean = true
    ) : NavDirections {
        override val actionId: Int = R.id.searchOffers
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shop_id", this.shopId)
                result.putBoolean("is_cart_enabled", this.isCartEnabled)
                return result
            }
    }

    private data class Shop(
        val shopId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.shop
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shop_id", this.shopId)
                return result
            }
    }

    companion object {
        /**
         * Only the two ids are passed, so the destination always gets is_cart_enabled and
         * is_pre_order_allowed as true. An omitted id is sent as 0.
         */
        fun offer(offerId: Long = 0, shopId: Long = 0): NavDirections = Offer(offerId, shopId)

        /**
         * The search bundle likewise always carries is_cart_enabled as true.
         */
        fun searchOffers(shopId: Long = 0L): NavDirections = SearchOffers(shopId)

        /**
         * Unlike the other two, shopId has no default and must be given.
         */
        fun shop(shopId: Long): NavDirections = Shop(shopId)
    }
}
