/*
 * Loads one offer for the offer screen and exposes it, together with the shop, cart entry, balance
 * and business info, as LiveData. Loading is driven by LOAD and REFRESH events posted to uiEvent,
 * which onCreate must register for. The counter and favourite actions work on the last loaded
 * offer and do nothing until one arrives.
 */
package ua.com.wl.presentation.screens.offer

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * The offer "offer_id" of the shop "shop_id" (0: none) from the screen's arguments, its count in
 * that shop's cart and the consumer's favourite mark.
 */
class OfferFragmentVM(
    bundle: Bundle,
    application: Application,
    private val authInteractor: AuthInteractor,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val offersInteractor: OffersInteractor,
    consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore,
    private val analytics: Analytics,
    val configurator: Configurator,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    @AssistedFactory
    fun interface Factory : ExtraAssistedStatelessViewModelFactory<OfferFragmentVM>

    /**
     * getLong and getBoolean give 0 and false for absent keys; a shopId of 0 reaches getOffer as
     * null but reaches the cart and shop lookups as 0.
     */
    private val offerId = bundle.getLong("offer_id")
    private val shopId = bundle.getLong("shop_id")
    val isCartEnabled = bundle.getBoolean("is_cart_enabled")

    /** LOAD (retry), REFRESH (the screen shown again) and the screen's own events. */
    val uiEvent = MutableLiveData<UiEvent>()
    /**
     * The same object as uiEvent, so events posted under either name reach the observer set in
     * onCreate.
     */
    val refreshEvents = uiEvent
    /**
     * Starts in the first, non-refresh loading state, so the screen shows loading before LOAD
     * arrives.
     */
    val uiState = MutableLiveData<UiState<Unit>>(UiState.Loading(false))
    val loginWithoutRegistration = MutableLiveData<Boolean?>()

    /**
     * Null until the first successful load; a failed load keeps whatever offer was already shown.
     */
    private val offerFlow = MutableStateFlow<Offer?>(null)
    val offer = offerFlow.asLiveData()
    /**
     * cart.value follows the flow only while cart is observed, because asLiveData collects only
     * while the LiveData is active.
     */
    val cart = cartInteractor.observeItemQuantity(shopId, offerId).asLiveData(viewModelIoContext())
    /**
     * getShop runs once shop is first observed.
     */
    val shop = liveData(viewModelIoContext()) { emit(getShop()) }
    val rank = consumerInteractor.observeBalance().asLiveData(viewModelIoContext())
    val businessInfo = businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())

    override fun onCreate(owner: LifecycleOwner) {
        // Any other UiEvent is ignored by this observer, which lasts as long as the given owner.
        uiEvent.observe(owner) { if (it == UiEvent.LOAD || it == UiEvent.REFRESH) load(it == UiEvent.REFRESH) }
    }

    private fun load(refreshing: Boolean) {
        viewModelScope.launch {
            // A refresh keeps the shown offer on screen while it loads.
            if (!refreshing || offerFlow.value == null) uiState.value = UiState.Loading(refreshing)
            // E.g. shopId 0 asks for the offer with no shop; a failure sets Failure even during a
            // refresh.
            withContext(ioDispatcher) { offersInteractor.getOffer(offerId, shopId.takeIf { it != 0L }) }
                .onSuccess { offer ->
                    offerFlow.value = offer
                    uiState.value = UiState.Success(Unit)
                }
                .onFailure { uiState.value = UiState.Failure(it) }
        }
    }

    suspend fun getShop(): Shop? = withContext(ioDispatcher) { shopsInteractor.fetchShop(shopId) }

    fun incOfferPreOrderCounter() {
        val offer = offerFlow.value ?: return
        viewModelScope.launch(ioDispatcher) {
            // Logged once, when the first unit goes into the cart.
            if (cart.value == null) analytics.logAddToCart(offer.id, offer.name)
            // Each tap adds the offer's weightStep.
            cartInteractor.addCartItem(shopId, offer.id, offer.weightStep)
        }
    }

    fun decOfferPreOrderCounter() {
        val offer = offerFlow.value ?: return
        viewModelScope.launch(ioDispatcher) {
            // Logs the removal when exactly one unit is in the cart, i.e. when the last one is
            // being taken out.
            if (cart.value?.inCartQuantity == 1) analytics.logRemoveFromCart(offer.id, offer.name)
            cartInteractor.updateCartItem(shopId, offer.id, offer.weightStep)
        }
    }

    /** Turns the favourite mark over; the shown offer follows once the server took it. */
    fun changeFavourite() {
        val offer = offerFlow.value ?: return
        viewModelScope.launch {
            // The flag is flipped from the offer captured at the tap; on failure nothing changes.
            withContext(ioDispatcher) { offersInteractor.setOfferFavourite(offer.id, !offer.isFavourite) }
                .onSuccess { offerFlow.value = offer.copy(isFavourite = !offer.isFavourite) }
        }
    }

    fun signOut() {
        viewModelScope.launch(ioDispatcher) {
            authInteractor.signOut(false)
        }
    }
}
