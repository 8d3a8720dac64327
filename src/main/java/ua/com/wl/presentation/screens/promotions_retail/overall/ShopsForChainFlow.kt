/*
 * Forwards the shop of a chain, if it has one, into the collector.
 */
package ua.com.wl.presentation.screens.promotions_retail.overall

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.emptyFlow

internal suspend fun FlowCollector<Shop>.emitShopsForChain(
    vm: OverallPromotionsFragmentVM,
    chain: ShopChain?
) = if (chain == null) {
    // A null chain completes at once without emitting anything.
    emptyFlow<Shop>().let { emitAll(it) }
} else {
    vm.shopForChain(chain).let { emitAll(it) }
}
