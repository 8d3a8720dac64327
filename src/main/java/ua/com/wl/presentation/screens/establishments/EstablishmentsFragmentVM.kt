/*
 * Loads the shops shown by the establishments screen. Setting LOAD on uiEvent runs loadShops,
 * which asks for a page of shops, optionally limited to selectedCity. It then fetches each shop by
 * id and publishes the result to both displayedShopList and establishmentsViewState.
 */
package ua.com.wl.presentation.screens.establishments

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

/**
 * All shops of the business, on the map and in the list, or those of the city chosen in the cities
 * filter. Each LOAD reloads them.
 */
class EstablishmentsFragmentVM(
    application: Application,
    consumerInteractor: ConsumerInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    val profile = consumerInteractor.observeProfile().asLiveData()

    /** The user's location, once the screen got one. */
    val currentLocation = MutableStateFlow<LatLng?>(null)

    /** The city the filter returned; null or -1 for all cities. */
    val selectedCity = MutableStateFlow<Long?>(null)

    val selectedShop = MutableLiveData<Shop>()

    val uiEvent = MutableLiveData<UiEvent>()

    val establishmentsViewState = MutableLiveData<UiState<List<Shop>>>()

    val displayedShopList = MutableLiveData<List<Shop>>()

    init {
        // collectLatest cancels a load still running when LOAD is set again, so only the newest
        // load publishes; any other event is ignored.
        viewModelScope.launch { uiEvent.asFlow().collectLatest { if (it == UiEvent.LOAD) loadShops() } }
    }

    private suspend fun loadShops() {
        establishmentsViewState.value = UiState.Loading(false)
        // A selectedCity of -1 is sent as null, the same as no city chosen.
        shopsInteractor.getShops(selectedCity.value?.takeIf { it != -1L }, null, configurator.isPendingShopAllowed(), 100,
            null, null, null, false, false)
            .onSuccessSuspend { page ->
                val shops = page?.items.orEmpty().mapNotNull { shopsInteractor.fetchShop(it.id) }
                // Each listed shop is fetched in turn, and shops for which fetchShop gives null
                // are dropped. On failure displayedShopList keeps its previous list and only the
                // state changes.
                displayedShopList.value = shops
                establishmentsViewState.value = UiState.Success(shops)
            }
            .onFailure { establishmentsViewState.value = UiState.Failure(it) }
    }
}
