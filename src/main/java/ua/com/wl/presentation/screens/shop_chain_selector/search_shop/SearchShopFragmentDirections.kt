/*
 * NavDirections for leaving the search screen, one for the map and one for a shop. Each packs its
 * fields into a Bundle under the keys the destination reads.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.os.Bundle

import androidx.navigation.NavDirections

import io.uployal.brokenbro.R

class SearchShopFragmentDirections private constructor() {

    data class Map(
        val currentLocation: String? = null,
        val shopId: Long = 0L
    ) : NavDirections {

        override val actionId: Int = 0

        @Suppress("unused", "RedundantSuppression")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read, so changing a returned bundle does not
                // affect later ones.
                val result = Bundle()
                result.putString("current_location", this.currentLocation)
                // With the defaults, this stores shop_id 0 and a null current_location.
                result.putLong("shop_id", this.shopId)
                return result
            }
    }

    data class Shop(public val shopId: Long) : NavDirections {

        /**
         * Shop navigates through the R.id.shop action, carrying only shop_id.
         */
        override val actionId: Int = R.id.shop

        @Suppress("unused", "RedundantSuppression")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("shop_id", this.shopId)
                return result
            }
    }

    companion object
}
