/*
 * Builds a paged search of the shops of the consumer's native city and makes a picked shop the
 * current one. shopPagingData restarts when the city id changes, skipping repeats of the same id,
 * and again on each new query. A query whose trimmed length is under three, such as " ab ", yields
 * an empty page flow, while "abc" is sent to the server. cachedIn keeps the loaded pages in
 * viewModelScope, so a new collector reuses them. Picking goes through uiEvent: the screen sets
 * SelectShop, and the collector in init answers with GoHome.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.search_shop

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.emptyPagingDataFlow
import ua.com.wl.utils.ioDispatcher

/**
 * Search of the shops of the consumer's city by name or address (the server matches both); a shop
 * picked from the results becomes the current shop, as on the selector.
 */
class SearchShopFragmentVM(
    bundle: Bundle?,
    application: Application,
    private val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor
) : StatelessFragmentViewModel<Application>(application) {

    /** The location the selector had, "latitude;longitude". */
    val currentLocation = MutableStateFlow(bundle?.getString("current_location"))

    /**
     * This is a separate flow seeded from currentLocation's value at creation; later changes to
     * either one do not reach the other.
     */
    val location = MutableStateFlow(currentLocation.value)

    val searchQuery = MutableStateFlow<String?>(null)

    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /**
     * Read once when the view model is created, so every selection below passes that same value.
     */
    private val isChainMode = shopsInteractor.isChainSelectionEnabled()

    /** Queries under three characters search nothing (the screen shows its hint instead). */
    val shopPagingData: Flow<PagingData<Shop>> = shopsInteractor.observeNativeCity()
        .map { it?.id }
        .distinctUntilChanged()
        .flatMapLatest { cityId ->
            searchQuery.flatMapLatest { query ->
                if ((query?.trim()?.length ?: 0) < 3) emptyPagingDataFlow()
                else shopsInteractor.getShops(cityId, null, query?.trim(), configurator.isPendingShopAllowed(), false, true,
                    createPagingConfig(20, 20, 5))
            }
        }
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            // collectLatest cancels an unfinished call for an older event when a newer one
            // arrives. On success GoHome replaces the event; on failure the event is left as it
            // was.
            uiEvent.collectLatest { event ->
                if (event is ShopChainUiEvent.SelectShop) {
                    withContext(ioDispatcher) {
                        shopsInteractor.setCurrentShop(event.shopId, isChainMode, configurator.isPendingShopAllowed())
                    }.onSuccess { uiEvent.value = ShopChainUiEvent.GoHome }
                }
            }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<SearchShopFragmentVM>
}
