/*
 * Emits every value of the shop flow for the chain's shop id, or the values of nullFlow() when the
 * chain or its shop id is null.
 */
package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.utils.nullFlow

internal suspend fun HomeFragmentVM.shopFlowEmit(
    collector: FlowCollector<Shop?>,
    chain: ShopChain?,
) {
    collector.emitAll(
        chain?.shopId?.let { shopsInteractor.shopFlow(it) }
            ?: nullFlow(),
    )
}
