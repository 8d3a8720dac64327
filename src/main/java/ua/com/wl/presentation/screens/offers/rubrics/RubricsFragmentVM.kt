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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitFailStateWithData
import ua.com.wl.core.extensions.emitLoadedState
import ua.com.wl.core.extensions.emitLoadingState
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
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
                        private val warnScheduleDataStore: WarnScheduleDataStore) : StatelessFragmentViewModel(application) {

    /**
     * Defaults to false when the bundle has no such key.
     */
    val loginWithoutRegistration: Boolean = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)

    private val shopFlow = MutableStateFlow<Shop?>(null)

    val businessData = businessDataStore.businessInfoFlow.asLiveData(viewModelIoContext)

    val shopsEnabled = shopsInteractor.isShopsEnabled()

    val uiEvent = MutableStateFlow(UiEvent.NONE.value)

    /**
     * The block starts only once uiState gets an active observer.
     */
    val uiState = liveData(viewModelContext) { loadRubrics() }

    val cart = cartInteractor.cartEvents.asLiveData(viewModelIoContext)

    /**
     * flatMapLatest drops an unfinished list construction as soon as a newer shop rubric list
     * arrives.
     */
    val shopRubrics = shopsInteractor.observeShopRubrics(shopsEnabled, configurator.isPendingShopAllowed())
        .flatMapLatest(ShopRubric.constructShopRubricListAsFlow())
        .asLiveData(viewModelIoContext)

    val chainRubrics = shopsInteractor.observeChainRubrics()
        .flatMapLatest(ChainRubric.constructChainRubricListAsFlow())
        .asLiveData(viewModelIoContext)

    val consumerData = consumerInteractor.observeBalance().asLiveData(viewModelIoContext)

    private val rubrics = MutableStateFlow<List<Rubric>>(emptyList())

    val rubricsFlow = rubrics.asStateFlow()

    val loading = MutableStateFlow(false)

    private val preOrderCounters = LinkedHashMap<Long, Float?>()

    override fun onCreate(owner: LifecycleOwner) {
        // Keeps collecting update signals on the IO dispatcher until the view model scope is
        // cancelled.
        viewModelScope.launch(ioDispatcher) { observeUpdates() }
        viewModelScope.launch { loadBusinessInfo() }
    }

    private suspend fun observeUpdates() {
        warnScheduleDataStore.offerUpdates.collect {
            if (it.value) {
                // The flag is reset before refreshing, so each true value triggers one refresh,
                // and the false value this write emits is ignored by the check above.
                warnScheduleDataStore.update { newValue(false) }
                // With no current shop the flag is still cleared, but nothing is refreshed.
                fetchShop()?.shopId?.let { shopId ->
                    val result = offersInteractor.refreshRubrics(shopId)
                    // On failure the previously loaded rubrics stay in place.
                    if (result is Result.Success) {
                        rubrics.update { result.value }
                    }
                }
            }
        }
    }

    private suspend fun loadBusinessInfo() {
        // Waits here until the profile refresh finishes.
        coroutineScope {
            launch { consumerInteractor.refreshProfile() }
        }
    }

    private suspend fun LiveDataScope<UiState>.loadRubrics() {
        // When no current shop resolves, this block emits nothing and uiState keeps no value.
        fetchShop()?.shopId?.let { shopId ->
            emitLoadingState(false)
            withContext(ioDispatcher) { offersInteractor.getRubrics(shopId) }
                .onEachSuspend { rubrics ->
                    val uiEvent = when {
                        // An empty rubric list is still a success state, but it carries NONE
                        // instead of SUCCESS.
                        rubrics.isNotEmpty() -> UiEvent.SUCCESS
                        else -> UiEvent.NONE
                    }
                    emit(UiState.success(rubrics, uiEvent))
                }
                .onSuccessSuspend { rubrics ->
                    this@RubricsFragmentVM.rubrics.value = rubrics
                }
                .onFailureSuspend { data, exception -> emitFailStateWithData(exception, data.map(::RubricOffersState)) }
                .onEachSuspend { emitLoadedState() }
        }
    }

    suspend fun fetchShop(): Shop? {
        // Returns null when either the chain lookup or the shop lookup yields no value.
        val shopChain = shopsInteractor.currentShopChain(shopsEnabled, configurator.isPendingShopAllowed()).getOrNull() ?: return null
        return shopsInteractor.getShop(shopChain.shopId).getOrNull()
    }

    fun decOfferPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.addCartItem(shopId, offerId, offerWeight)
        }
    }

    fun incOfferPreOrderCounter(shopId: Long, offerId: Long, offerWeight: Float?) {
        viewModelScope.launch {
            cartInteractor.updateCartItem(shopId, offerId, offerWeight)
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<RubricsFragmentVM>
}
