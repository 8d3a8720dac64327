/*
 * Navigation action from the map to a shop: it targets R.id.shop and puts the id under "shop_id",
 * the key ShopFragmentVM reads. Each read of arguments builds a new Bundle.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import android.os.Bundle
import androidx.navigation.NavDirections
import io.uployal.brokenbro.R

class ShopMapFragmentDirections private constructor() {

    data class Shop(val shopId: Long) : NavDirections {

        override val actionId: Int
            get() = R.id.shop

        override val arguments: Bundle
            get() = Bundle().apply { putLong("shop_id", shopId) }
    }
}
