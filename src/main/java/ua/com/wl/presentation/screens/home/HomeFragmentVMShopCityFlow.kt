/*
 * Builds a pair of shop id and city id, where the city id is filled in only when the chain has no
 * shop.
 */
package ua.com.wl.presentation.screens.home

import kotlin.Pair
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.ShopChain

internal suspend fun HomeFragmentVM.shopCityPair(chain: ShopChain?, city: City?): Pair<Long?, Long?> {
    val shopId = chain?.shopId
    // For example, shopId 5 gives (5, null), while no shop and city 3 give (null, 3).
    val shopCityId = if (chain?.shopId == null) city?.id else null
    return shopId to shopCityId
}
