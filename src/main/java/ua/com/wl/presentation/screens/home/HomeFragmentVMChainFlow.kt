package ua.com.wl.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.flowOf

internal suspend fun HomeFragmentVM.chainFlowEmit(
    collector: FlowCollector<Chain?>,
    chain: ShopChain?,
) {
    // Without a chain id, a flow of null is emitted in place of a chain flow.
    collector.emitAll(
        chain?.chainId
            ?.let { shopsInteractor.observeShopChain(false, it) }
            ?: flowOf(null),
    )
}
