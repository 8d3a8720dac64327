/*
 * Builds the paged offer stream for one rubric of the selected shop and passes it to the caller's
 * flow collector. Cached offer pages for the shop are combined with that shop's cart items, keyed
 * by offer id, so every emitted page carries current cart quantities and amounts.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.pagination.remote_mediators.CacheConfig
import ua.com.wl.utils.createPagingConfig

internal object PagingDataSwitch {

    suspend fun collectOffers(
        flowCollector: FlowCollector<PagingData<Offer>>,
        shopChain: ShopChain?,
        viewModel: RubricsFragmentVM,
        rubricId: Long
    ) {
        // With no shop chain, a single empty page is emitted instead of a shop query.
        val result = if (shopChain != null)
            // Caching before combine lets each new cart list be merged into the pages already
            // loaded, and the second cachedIn caches the merged pages in the same scope.
            viewModel.offersInteractor.getCachedOffersPaged(
                OffersSource.SHOP,
                shopChain.shopId,
                null,
                rubricId,
                1,
                CacheConfig(),
                createPagingConfig(10, 10, 5)
            ).cachedIn(viewModel.viewModelScope).combine(
                viewModel.cartInteractor.observeCartItems(shopChain.shopId).map { it.associateBy { it.id } }
            ) { offersDS, cartMap -> CartMerge.merge(offersDS, cartMap) }.
            cachedIn(viewModel.viewModelScope)
            else flowOf(PagingData.empty<Offer>())

        flowCollector.emitAll(result)
    }
}
