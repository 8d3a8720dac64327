/*
 * Exposes the cart screen's state as LiveData and passes counter and clear actions to the cart
 * interactor. Three streams start from observeCurrentChain with the same arguments: the shop, its
 * chain and the cart items. Each uses flatMapLatest, so a new selection cancels the work for the
 * old one. shopSelectionEnabled is read once and declared above these streams, so its value is set
 * before they are built.
 */
package ua.com.wl.presentation.screens.cart

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.CurrencyFormatter

class CartFragmentVM(
    application: Application,
    private val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    consumerInteractor: ConsumerInteractor,
    private val analytics: Analytics,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    init {
        businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())
    }

    // Read once and shared by the shop and offers flows
    private val shopSelectionEnabled = shopsInteractor.isChainSelectionEnabled()

    /**
     * flatMapLatest drops the previous shop's observation on each chain change; a null chain
     * switches to a single null instead.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val shopLiveData = shopsInteractor
        .observeCurrentChain(shopSelectionEnabled, configurator.isPendingShopAllowed())
        .flatMapLatest { shopChain ->
            if (shopChain == null) flowOf<Shop?>(null)
            else flow { emit(shopsInteractor.fetchShop(shopChain.shopId)) }
        }
        .asLiveData(viewModelIoContext())

    /**
     * This opens a second observeCurrentChain subscription with the same arguments but uses only
     * chainId. Here observeShopChain always gets false as its first argument.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val chainLiveData = shopsInteractor.observeCurrentChain(shopSelectionEnabled, configurator.isPendingShopAllowed())
        .flatMapLatest { shopChain ->
            val chainId = shopChain?.chainId
            // A missing chain or chainId gives one null, so observers see null instead of the
            // previous chain.
            if (chainId == null) flowOf<Chain?>(null)
            else shopsInteractor.observeShopChain(false, chainId)
        }
        .asLiveData(viewModelIoContext())

    /**
     * Unlike the others, this stays a Flow. A null selection switches to emptyFlow, which emits
     * nothing, so the previous shop's items stop updating and nothing replaces them.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val offersLiveData =
        shopsInteractor
            .observeCurrentChain(shopSelectionEnabled, configurator.isPendingShopAllowed())
            .flatMapLatest { shopChain ->
                if (shopChain == null) emptyFlow()
                else cartInteractor.observeCartItem(shopChain.shopId)
            }

    /** The count and total of the cart whose shop observeCartItem last reported. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val cartLiveData = cartInteractor
        .getCartEvents().flatMapLatest { cartInteractor.observeCartStatus(it) }.asLiveData(viewModelIoContext())

    /**
     * Follows the consumer profile alone and does not depend on the chain selection.
     */
    val consumerLiveData = consumerInteractor.observeProfile().asLiveData(viewModelIoContext())

    /**
     * Passes the offer's weightStep to updateCartItem, which decides how the amount changes. The
     * call runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun decOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(shopId, offer.id, offer.weightStep)
        }
    }

    /**
     * Same shape as decOfferPreOrderCounter, but the call goes to addCartItem with the same
     * shopId, offer id and weightStep.
     */
    fun incOfferPreOrderCounter(shopId: Long, offer: Offer) {
        viewModelScope.launch {
            cartInteractor.addCartItem(shopId, offer.id, offer.weightStep)
        }
    }

    /**
     * Only shopId reaches removeCartItem, so the caller needs no offer to clear.
     */
    fun clearCart(shopId: Long) {
        viewModelScope.launch {
            cartInteractor.removeCartItem(shopId)
        }
    }
}
