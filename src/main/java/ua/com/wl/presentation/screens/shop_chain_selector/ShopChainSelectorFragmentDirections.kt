/*
 * Builds the navigation actions that lead away from the chain selector. Each data class pairs an
 * action id with an arguments getter that writes its fields into a Bundle under snake_case keys,
 * which the target screens must read by the same names. The companion functions create these
 * actions and return them as the plain NavDirections type.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class ShopChainSelectorFragmentDirections private constructor() {
    data class Chain(
        val chainId: Long,
        val currentLocation: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.chain

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("chain_id", chainId)
                // currentLocation may be null; the key is still written, holding a null value.
                putString("current_location", currentLocation)
            }
    }

    data class City(
        val navBackSupported: Boolean = true,
        val onlyUpdate: Boolean = false,
        val onlySelectCity: Boolean = true,
        val screen: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.city

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("nav_back_supported", navBackSupported)
                putBoolean("only_update", onlyUpdate)
                putBoolean("only_select_city", onlySelectCity)
                putString("screen", screen)
            }
    }

    /**
     * Map's constructor takes currentLocation before shopId, while createMap takes them in the
     * opposite order; named arguments keep them matched.
     */
    data class Map(
        val currentLocation: String?,
        val shopId: Long
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.map

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("current_location", currentLocation)
                putLong("shop_id", shopId)
            }
    }

    data class Search(
        val currentLocation: String?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.search

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("current_location", currentLocation)
            }
    }

    data class Shop(
        val shopId: Long
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.shop

        override val arguments: Bundle
            get() = Bundle().apply {
                putLong("shop_id", shopId)
            }
    }

    companion object {
        fun createChain(chainId: Long, currentLocation: String?): NavDirections = Chain(
            chainId = chainId,
            currentLocation = currentLocation
        )

        /**
         * Only screen is set here, so the other flags keep their defaults. For example,
         * createCity("x") yields nav_back_supported=true, only_update=false, only_select_city=true
         * and screen="x".
         */
        fun createCity(screen: String): NavDirections = City(screen = screen)

        fun createMap(shopId: Long, currentLocation: String?): NavDirections = Map(
            shopId = shopId,
            currentLocation = currentLocation
        )

        fun createSearch(currentLocation: String?): NavDirections = Search(
            currentLocation = currentLocation
        )

        fun createShop(shopId: Long): NavDirections = Shop(
            shopId = shopId
        )
    }
}
