package ua.com.wl.presentation.screens.offers.rubrics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal object ShopFlowSwitch {

    suspend fun collectShops(
        flowCollector: FlowCollector<Shop?>,
        shopChain: ShopChain?,
        viewModel: RubricsFragmentVM
    ) {
        // With no shop chain, a single null is emitted instead of a shop lookup. emitAll
        // suspends until the chosen flow completes.
        val result =
            if (shopChain == null) flowOf<Shop?>(null)
            else flow { emit(viewModel.shopsInteractor.fetchShop(shopChain.shopId)) }

        flowCollector.emitAll(result)
    }
}
