package ua.com.wl.presentation.screens.offers.rubrics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.utils.fallbackFlow

internal object ShopFlowSwitch {

    suspend fun collectShops(
        flowCollector: FlowCollector<Shop?>,
        shopChain: ShopChain?,
        viewModel: RubricsFragmentVM
    ) {
        // With no shop chain, the fallback flow is emitted instead of a shop lookup. emitAll
        // suspends until the chosen flow completes.
        val result =
            if (shopChain == null) fallbackFlow<Shop?>()
            else viewModel.shopsInteractor.getShop(shopChain.shopId)

        flowCollector.emitAll(result)
    }
}
