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
import ua.com.wl.utils.fallbackFlow
import ua.com.wl.utils.fallbackPagingFlow
import ua.com.wl.utils.pagingConfig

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
    private val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel(application) {

    /**
     * Read once at construction; later flag changes reach neither flow.
     */
    private val shopsFlag = shopsInteractor.isShopsFlagEnabled()

    val consumerLiveData =
        consumerInteractor
            .observeBalance()
            .asLiveData(viewModelIoContext)

    /**
     * Equal consecutive chains are dropped, so the shop observation restarts only when the chain
     * actually changes.
     */
    val shopFlowLiveData = shopsInteractor
        .observeShops(shopsFlag, configurator.isPendingShopAllowed())
        .distinctUntilChanged()
        .flatMapLatest { shopChain ->
            when (shopChain) {
                // No selected shop chain falls back instead of observing a shop.
                null -> fallbackFlow()
                else -> shopsInteractor.observeShop(shopChain.shopId)
            }
        }
        .asLiveData(viewModelIoContext)

    val pagingState = MutableStateFlow(PagingUiState.NONE.state)
    /**
     * Each shop-chain emission cancels the previous shop's paging; with no distinctUntilChanged
     * here, even an equal chain restarts paging from the first page.
     */
    val offersPagingData =
        shopsInteractor
            .observeShops(shopsFlag, configurator.isPendingShopAllowed())
            .flatMapLatest { shopChain ->
                when (shopChain) {
                    null -> fallbackPagingFlow()
                    else -> {
                        offersInteractor
                            .getOffersPaged(
                                offersSource = OffersSource.SHOP,
                                shopId = shopChain.shopId,
                                subCategoryId = -1,
                                limit = 1,
                                config = pagingConfig()
                            )
                            .cachedIn(viewModelScope)
                    }
                }
            }
            .cachedIn(viewModelScope)

    val cartLiveData =
        cartInteractor
            .getCartEvents()
            .asLiveData(viewModelIoContext)

    fun decOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.addCartItem(shopId, offerId = offer.id, offer.quantity)
            // The counter still holds the value from before the decrement
            if (offer.counter == 1) {
                // A missing name is tracked as an empty string.
                analytics.trackPreOrderDecrement(offer.id, offer.name ?: "")
            }
        }
    }

    fun incOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(shopId, offerId = offer.id, offer.quantity)
            // The counter still holds the value from before the increment
            if (offer.counter == 0) {
                analytics.trackPreOrderIncrement(offer.id, offer.name ?: "")
            }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // Only clears the remember-me flag.
            authInteractor.setRememberMe(value = false)
        }
    }

    /**
     * Returns null when no chain is selected or either lookup fails; failures are dropped by
     * getOrNull.
     */
    suspend fun fetchShop(): Shop? {
        val pendingShopAllowed = configurator.isPendingShopAllowed()
        return shopsInteractor
            .getShopChain(shopsFlag, pendingShopAllowed)
            .getOrNull()?.let { selectedShopChain ->
                shopsInteractor
                    .getShop(selectedShopChain.shopId)
                    .getOrNull()
            }
    }
}
