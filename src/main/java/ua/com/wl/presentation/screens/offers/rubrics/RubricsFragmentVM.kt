/*
 * Backs the offer rubrics screen: it resolves the current shop, loads that shop's rubrics and
 * publishes them both through the uiState LiveData and the rubrics StateFlow, together with the
 * shop's cart status and the consumer's balance. Loading starts when uiState gains an active
 * observer, while onCreate starts a listener that reloads rubrics whenever the offer-update flag
 * in WarnScheduleDataStore is set. Both paths write the same rubrics flow, and each finds the shop
 * afresh through fetchShop. Cart changes and sign-out are started in viewModelScope and return at
 * once.
 */
package ua.com.wl.presentation.screens.offers.rubrics

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.AssistedFactory
import java.util.LinkedHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import androidx.paging.PagingData
import ua.com.wl.core.extensions.emitFailureState
import ua.com.wl.core.extensions.emitLoadingState
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.offer.OffersRubricResponse
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

class RubricsFragmentVM(bundle: Bundle,
                        application: Application,
                        val configurator: Configurator,
                        val cartInteractor: CartInteractor,
                        val shopsInteractor: ShopsInteractor,
                        val offersInteractor: OffersInteractor,
                        val consumerInteractor: ConsumerInteractor,
                        businessDataStore: BusinessDataStore,
                        val authInteractor: AuthInteractor,
                        val currencyFormatter: CurrencyFormatter,
                        val warnScheduleDataStore: WarnScheduleDataStore) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Defaults to false when the bundle lacks the key.
     */
    val loginWithoutRegistration: Boolean = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)

    private val shopFlow = MutableStateFlow<Shop?>(null)

    val businessData = businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())

    val shopsEnabled = shopsInteractor.isChainSelectionEnabled()

    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /**
     * The liveData builder runs loadRubrics once its first observer becomes active, and uses
     * viewModelContext for its coroutine.
     */
    val uiState = liveData<UiState<*>>(viewModelContext()) { loadRubrics() }

    /**
     * transformLatest drops an unfinished shop lookup as soon as a newer current shop arrives.
     */
    private val currentShop = shopsInteractor.observeCurrentChain(shopsEnabled, configurator.isPendingShopAllowed())
        .transformLatest { ShopFlowSwitch.collectShops(this, it, this@RubricsFragmentVM) }

    /**
     * currentShop is a cold flow, so shopRubrics and cartStatus each collect it separately, and
     * each starts its own observeCurrentChain subscription.
     */
    val shopRubrics = currentShop.asLiveData(viewModelIoContext())

    /**
     * A separate subscription to the current chain, resolved by ChainFlowSwitch rather than
     * ShopFlowSwitch.
     */
    val chainRubrics = shopsInteractor.observeCurrentChain(shopsEnabled, configurator.isPendingShopAllowed())
        .transformLatest { ChainFlowSwitch.collectChains(this, it, this@RubricsFragmentVM) }
        .asLiveData(viewModelIoContext())

    /** The count and total of the current shop's cart. */
    val cartStatus = currentShop.flatMapLatest { cartInteractor.observeCartStatus(it?.id) }.asLiveData(viewModelIoContext())

    val consumerData = consumerInteractor.observeBalance().asLiveData(viewModelIoContext())

    /**
     * Written by both loadRubrics and observeUpdates; readers use rubricsFlow, which exposes it
     * read-only.
     */
    internal val rubrics = MutableStateFlow<List<OffersRubricResponse>>(emptyList())

    val rubricsFlow = rubrics.asStateFlow()

    /**
     * Set to true only while loadRubrics waits for getRubrics; refreshes from observeUpdates leave
     * it unchanged.
     */
    val loading = MutableStateFlow(false)

    /** The offers paging flow of each rubric, by rubric id. */
    internal val preOrderCounters = LinkedHashMap<Long, Flow<PagingData<Offer>>>()

    override fun onCreate(owner: LifecycleOwner) {
        // observeUpdates never returns while the store keeps emitting, so it needs its own
        // coroutine, separate from loadBusinessInfo.
        viewModelScope.launch(ioDispatcher) { observeUpdates() }
        viewModelScope.launch { loadBusinessInfo() }
    }

    private suspend fun observeUpdates() {
        warnScheduleDataStore.offerUpdates.collect {
            if (it.value) {
                // The flag is cleared before the refresh, so the next emission of the same signal
                // is not handled twice. A failed refresh leaves the current rubrics in place.
                warnScheduleDataStore.update { newValue(false) }
                fetchShop()?.id?.let { shopId ->
                    val result = offersInteractor.refreshRubrics(shopId)
                    if (result is Result.Success) {
                        rubrics.update { result.value }
                    }
                }
            }
        }
    }

    private suspend fun loadBusinessInfo() {
        // coroutineScope suspends until the launched profile refresh has finished.
        coroutineScope {
            launch { consumerInteractor.refreshProfile() }
        }
    }

    private suspend fun LiveDataScope<UiState<*>>.loadRubrics() {
        // With no current shop nothing is emitted, so uiState keeps no value and loading stays
        // false.
        fetchShop()?.id?.let { shopId ->
            emitLoadingState(false)
            loading.value = true
            withContext(ioDispatcher) { offersInteractor.getRubrics(shopId, null) }
                .onSuccessSuspend { rubrics ->
                    uiEvent.value = if (rubrics.isNullOrEmpty()) UiEvent.NONE else UiEvent.SUCCESS
                    this@RubricsFragmentVM.rubrics.value = rubrics.orEmpty()
                    emit(UiState.Success(rubrics))
                }
                .onFailureSuspend { exception -> emitFailureState(exception) }
            // This runs after both the success and the failure branch.
            loading.value = false
        }
    }

    suspend fun fetchShop(): Shop? {
        // This returns null when the chain lookup fails or has no value, so callers skip their
        // work.
        val shopChain = shopsInteractor.getCurrentShopChain(shopsEnabled, configurator.isPendingShopAllowed()).getOrNull() ?: return null
        return shopsInteractor.fetchShop(shopChain.shopId)
    }

    /**
     * Unlike incOfferPreOrderCounter, this goes through updateCartItem, and the caller is not told
     * the result.
     */
    fun decOfferPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(shopId, offerId, offerWeight)
        }
    }

    fun incOfferPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.addCartItem(shopId, offerId, offerWeight)
        }
    }

    fun signOut() {
        viewModelScope.launch(ioDispatcher) {
            // Runs in viewModelScope on the IO dispatcher and is started without waiting, so
            // signOut returns before the sign-out ends.
            authInteractor.signOut(false)
        }
    }

    /**
     * Dagger generates this factory, which lets the view model be built with arguments given at
     * runtime besides the injected ones.
     */
    @AssistedFactory
    fun interface Factory : ExtraAssistedStatelessViewModelFactory<RubricsFragmentVM>
}
