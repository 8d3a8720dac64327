package ua.com.wl.presentation.screens.offers.rubrics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import kotlinx.coroutines.flow.flowOf

internal object ChainFlowSwitch {

    suspend fun collectChains(
        flowCollector: FlowCollector<Chain?>,
        shopChain: ShopChain?,
        viewModel: RubricsFragmentVM
    ) {
        // A missing shop chain gives a null id here. A null id selects a single null instead
        // of a chain lookup.
        val currentChainId = shopChain?.chainId

        val result =
            if (currentChainId == null) flowOf<Chain?>(null)
            else viewModel.shopsInteractor.observeShopChain(false, currentChainId)

        flowCollector.emitAll(result)
    }
}
