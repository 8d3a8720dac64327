/*
 * Backs a screen listing the offers of the currently selected shop chain, together with the
 * consumer balance, the current shop and cart events. Two separate observers watch the current
 * chain. One turns it into a fetched Shop, and the other turns it into paged offers. Each uses
 * flatMapLatest, so a new chain cancels work for the previous one. The counter methods change the
 * cart in viewModelScope and log analytics only when an offer first enters or finally leaves the
 * cart.
 */
package ua.com.wl.presentation.screens.offers.novelty

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.CurrencyFormatter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.utils.emptyPagingDataFlow
import ua.com.wl.utils.createPagingConfig

class NoveltyOffersFragmentVM(
    application: Application,
    offersInteractor: OffersInteractor,
    val authInteractor: AuthInteractor,
    val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    val shopsInteractor: ShopsInteractor,
    consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
    val analytics: Analytics,
    val warnScheduleDataStore: WarnScheduleDataStore,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Evaluated once when the view model is built; both chain observers and fetchShop reuse this
     * stored value.
     */
    private val shopsFlag = shopsInteractor.isChainSelectionEnabled()

    val consumerLiveData =
        consumerInteractor
            .observeBalance()
            .asLiveData(viewModelIoContext())

    /**
     * distinctUntilChanged skips re-fetching when the same chain is emitted again, and
     * flatMapLatest drops an unfinished fetch once a different chain arrives.
     */
    val shopFlowLiveData = shopsInteractor
        .observeCurrentChain(shopsFlag, configurator.isPendingShopAllowed())
        .distinctUntilChanged()
        .flatMapLatest { shopChain ->
            when (shopChain) {
                // Emitting null rather than nothing lets observers clear the shown shop when no
                // chain is selected.
                null -> flowOf<Shop?>(null)
                else -> flow { emit(shopsInteractor.fetchShop(shopChain.shopId)) }
            }
        }
        .asLiveData(viewModelIoContext())

    val pagingState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)
    /**
     * Unlike shopFlowLiveData, this observer has no distinctUntilChanged, so each emission of the
     * chain starts a fresh paging stream. cachedIn keeps loaded pages in viewModelScope so
     * collectors share them.
     */
    val offersPagingData =
        shopsInteractor
            .observeCurrentChain(shopsFlag, configurator.isPendingShopAllowed())
            .flatMapLatest { shopChain ->
                when (shopChain) {
                    // With no selected chain, the list gets an empty paging stream instead of
                    // stale offers.
                    null -> emptyPagingDataFlow()
                    else -> {
                        // Loads 20 items at first and per page, and requests the next page when
                        // within 5 items of the end.
                        offersInteractor
                            .getOffersPaged(
                                source = OffersSource.SHOP,
                                shopId = shopChain.shopId,
                                page = 1,
                                size = -1,
                                config = createPagingConfig(pageSize = 20, initialLoadSize = 20, prefetchDistance = 5)
                            )
                    }
                }
            }
            .cachedIn(viewModelScope)

    val cartLiveData =
        cartInteractor
            .getCartEvents()
            .asLiveData(viewModelIoContext())

    /**
     * Example: inCartQuantity 1 means this call empties the item, so removal is logged; 3 logs
     * nothing. The log waits until updateCartItem returns.
     */
    fun decOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(shopId, offerId = offer.id, offer.weightStep)
            // The counter still holds the value from before the decrement
            if (offer.inCartQuantity == 1) {
                analytics.logRemoveFromCart(offer.id, offer.name ?: "")
            }
        }
    }

    /**
     * Example: inCartQuantity 0 means this is the first unit, so the add is logged; 2 logs
     * nothing. A null name is logged as an empty string.
     */
    fun incOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.addCartItem(shopId, offerId = offer.id, offer.weightStep)
            // The counter still holds the value from before the increment
            if (offer.inCartQuantity == 0) {
                analytics.logAddToCart(offer.id, offer.name ?: "")
            }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // Signs out, keeping the stored data.
            authInteractor.signOut(false)
        }
    }

    /**
     * One-shot read that re-reads the pending-shop setting on each call and returns null when
     * getCurrentShopChain yields no value via getOrNull.
     */
    suspend fun fetchShop(): Shop? {
        val pendingShopAllowed = configurator.isPendingShopAllowed()
        return shopsInteractor
            .getCurrentShopChain(shopsFlag, pendingShopAllowed)
            .getOrNull()?.let { selectedShopChain ->
                shopsInteractor.fetchShop(selectedShopChain.shopId)
            }
    }
}
