/*
 * Emits the paged offers for the chain's shop, cached in the view model scope, or an empty paging
 * flow when there is no shop.
 */
package ua.com.wl.presentation.screens.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.utils.defaultPagingConfig
import ua.com.wl.utils.emptyPagingFlow

internal suspend fun HomeFragmentVM.offersFlowEmit(
    collector: FlowCollector<PagingData<Offer>>,
    chain: ShopChain?,
) {
    // A null chain or a null shop id takes the elvis branch and emits emptyPagingFlow(). Otherwise
    // the offers are requested with the SHOP source and that shop id, sorted by PERCENT_DESC
    // nowhere else, and built from the default paging config.
    collector.emitAll(
        chain?.shopId
            ?.let { shopId ->
                offersInteractor
                    .getOffersPaged(
                        OffersSource.SHOP,
                        shopId,
                        -1,
                        1,
                        defaultPagingConfig(),
                    ).cachedIn(viewModelScope)
            }
            ?: emptyPagingFlow(),
    )
}
