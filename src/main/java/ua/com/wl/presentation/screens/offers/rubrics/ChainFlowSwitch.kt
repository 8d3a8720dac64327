package ua.com.wl.presentation.screens.offers.rubrics

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.utils.fallbackFlow

internal object ChainFlowSwitch {

    suspend fun collectChains(
        flowCollector: FlowCollector<Chain?>,
        shopChain: ShopChain?,
        viewModel: RubricsFragmentVM
    ) {
        // A missing shop chain gives a null id here. A null id selects the fallback flow instead
        // of a chain lookup.
        val currentChainId = shopChain?.chainId

        val result =
            if (currentChainId == null) fallbackFlow<Chain?>()
            else viewModel.shopsInteractor.getChain(currentChainId)

        flowCollector.emitAll(result)
    }
}
