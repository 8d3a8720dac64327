/*
 * ViewModel for a screen where the user picks a shop chain or a shop in the native city. It builds
 * paged chain and shop lists that restart whenever the native city or the phrase in cityFlow
 * changes; the shop list also restarts when the current chain changes. Both lists are cached in
 * viewModelScope. uiEvents works both ways: the view posts selection events, the init collector
 * turns them into interactor calls, and a successful shop selection posts GoHome back to the same
 * flow. onHidden clears it.
 */
package ua.com.wl.presentation.screens.shop_chain_selector

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.emptyPagingDataFlow
import kotlinx.coroutines.flow.flowOf
import ua.com.wl.utils.ioDispatcher

class ShopChainSelectorFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle?,
    application: Application,
    val configurator: Configurator,
    val shopsInteractor: ShopsInteractor,
    businessDataStore: BusinessDataStore,
    val appPreferences: AppPreferences
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Despite its name, the value is passed to both paging flows as the search phrase (name
     * filter); it starts as null.
     */
    val cityFlow = MutableStateFlow<String?>(null) //todo why i m leaving it here?

    /**
     * As a StateFlow it replays its current value to each new collector, and posting a value equal
     * to the current one does not trigger collectors again.
     */
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.NONE)

    init {
        viewModelScope.launch {
            // collectLatest cancels a handler still running when a new event arrives, so a
            // selectShop in progress can be cut off before it posts GoHome. GoHome and NONE match
            // no branch and are ignored here.
            uiEvents.collectLatest { myEvent ->
                when (myEvent) {
                    is ShopChainUiEvent.SelectChain -> shopsInteractor.selectChain(myEvent.chainId)
                    is ShopChainUiEvent.SelectShop -> {
                        selectShop(shopId = myEvent.shopId)
                    }
                }
            }
        }
    }

    /**
     * Read once at construction; subChains, shopPagingData and selectShop all use this same value.
     */
    val isChainMode = shopsInteractor.isChainSelectionEnabled()

    /**
     * Exposes the native city stream as LiveData, collected on the IO context while the LiveData
     * is observed.
     */
    val chains = shopsInteractor
        .observeNativeCity()
        .asLiveData(viewModelIoContext())

    val subChains = shopsInteractor
        .observeCurrentChain(isChainMode, configurator.isPendingShopAllowed())
        .flatMapLatest {
            // A null current chain or chainId yields a single null. flatMapLatest drops the
            // previous chain observation each time the current chain changes.
            it?.chainId?.let { chainId -> shopsInteractor.observeShopChain(isChainMode, chainId) }
                ?: flowOf(null)
        }
        .asLiveData(viewModelIoContext())


    /**
     * Restarts on a city that differs by equality and on every new search phrase, giving fresh
     * PagingData from the first page.
     */
    val chainPagingData: Flow<PagingData<Chain>> = shopsInteractor
        .observeNativeCity()
        .distinctUntilChanged()
        .flatMapLatest { city ->
            cityFlow
                .flatMapLatest { searchPhrase ->
                    when (city) {
                        // With no native city the list gets empty paging data instead of a query.
                        null -> emptyPagingDataFlow()
                        else -> {
                            // Queries chains of the city starting at page 1, with the search
                            // phrase as filter.
                            shopsInteractor.pagedChains(
                                city.id,
                                configurator.isPendingShopAllowed(),
                                searchPhrase,
                                null,
                                null,
                                1,
                                createPagingConfig(20, 20, 5)
                            )
                        }
                    }
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Three nested levels: a city with a new id, a new phrase or a new chainId each restarts every
     * level inside it.
     */
    val shopPagingData: Flow<PagingData<Shop>> = shopsInteractor
        .observeNativeCity()
        .distinctUntilChangedBy { it?.id }
        .flatMapLatest { city ->
            cityFlow
                .flatMapLatest { searchPhrase ->
                    shopsInteractor
                        .observeCurrentChain(isChainMode, configurator.isPendingShopAllowed())
                        .distinctUntilChangedBy { it?.chainId }
                        .flatMapLatest {
                            // The current chain is collected in both modes. Outside chain mode a
                            // chain change still restarts the same city-wide query.
                            when {
                                isChainMode -> {
                                    when (it) {
                                        // In chain mode with no current chain nothing is emitted,
                                        // unlike the chain list's empty paging data.
                                        null -> emptyFlow()
                                        else -> {
                                            // Chain mode limits results to the current chain and
                                            // sets includeAllJuridicals to true.
                                            shopsInteractor.getShops(
                                                city?.id,
                                                chainId = it.chainId,
                                                name = searchPhrase,
                                                pendingAllowed = configurator.isPendingShopAllowed(),
                                                includeAllJuridicals = true,
                                                includeAllLegals = true,
                                                pagingConfig = createPagingConfig(20, 20, 5),
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    // Outside chain mode shops are not filtered by chain and
                                    // includeAllJuridicals is false.
                                    shopsInteractor.getShops(
                                        city?.id,
                                        chainId = null,
                                        name = searchPhrase,
                                        pendingAllowed = configurator.isPendingShopAllowed(),
                                        includeAllJuridicals = false,
                                        includeAllLegals = true,
                                        pagingConfig = createPagingConfig(20, 20, 5)
                                    )
                                }
                            }
                        }
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Runs both calls on the IO dispatcher. withContext returns getShopDetail's result, so only
     * its success posts GoHome. The result of setCurrentShop is not checked.
     */
    private suspend fun selectShop(shopId: Long) {
        withContext(ioDispatcher) {
            shopsInteractor.setCurrentShop(
                shopId,
                isChainMode,
                configurator.isPendingShopAllowed()
            )
            shopsInteractor.getShopDetail(shopId, null)
        }.onSuccessSuspend {
            uiEvents.value = ShopChainUiEvent.GoHome
        }
    }

    /**
     * Resets to NONE so a replayed GoHome does not navigate again when the view collects the flow
     * anew.
     */
    override fun onHidden() {
        uiEvents.value = UiEvent.NONE
    }

    /**
     * Dagger builds the implementation. It passes the Bundle at creation and takes the other
     * constructor arguments from the graph.
     */
    @AssistedFactory
    interface Factory :
        ExtraAssistedStatelessViewModelFactory<ShopChainSelectorFragmentVM>
}
