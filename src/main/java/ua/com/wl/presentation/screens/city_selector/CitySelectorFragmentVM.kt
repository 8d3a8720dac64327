/*
 * Backs the city picker screen: it pages cities filtered by a search query and saves the chosen
 * city. Each new `searchQuery` value restarts the city stream, which also follows the profile's
 * current city id. `updateProfile` takes one of two paths. Guests (`loginWithoutRegistration`)
 * select the city through `shopsInteractor` and go straight to the shop chain. Everyone else saves
 * the city to their profile on the IO dispatcher, with `uiState` moving through loading, then
 * success or failure. `uiEvent` carries navigation, and it is not sent when `onlySelectCity` is
 * set.
 */
package ua.com.wl.presentation.screens.city_selector

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.setFailureState
import ua.com.wl.core.extensions.setLoadingState
import ua.com.wl.core.extensions.setSuccessState
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.consumer.profile.profileRequest
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.emptyPagingDataFlow
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.createPagingConfig

class CitySelectorFragmentVM @AssistedInject constructor (
    @Assisted bundle: Bundle,
    application: Application,
    configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    businessDataStore: BusinessDataStore
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * A null query counts as length 0, so before any typing the full city list loads.
     */
    val searchQuery = MutableStateFlow<String?>(null)

    /**
     * These flags come from the fragment arguments, and a missing key reads as false.
     */
    val loginWithoutRegistration = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)
    private val onlyUpdate: Boolean = bundle.getBoolean("only_update")
    private val onlySelectCity: Boolean = bundle.getBoolean("only_select_city")

    val uiEvent: MutableStateFlow<UiEvent> = MutableStateFlow(UiEvent.NONE)
    val uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.NONE)

    fun updateProfile(cityId: Long) {
        viewModelScope.launch {
            // The guest path never sets the loading state or saves a profile.
            if(loginWithoutRegistration){
                shopsInteractor.selectCity(cityId)
                uiState.setSuccessState(null)
                uiEvent.value = CityUiEvent.ToShopChain
            }else{
            uiState.setLoadingState()
                // `saveProfile` yields a Result, and its success or failure decides the `uiState`
                // set below.
                val result = withContext(ioDispatcher){
                    val profileRequest = profileRequest {
                        this.cityId = cityId
                    }
                    consumerInteractor.saveProfile(profileRequest)
                }

                result
                    .onSuccess {
                        // Both branches report success, but this one sends no navigation event.
                        if(onlySelectCity){
                            uiState.setSuccessState(null)
                        }else{
                            uiState.setSuccessState(null)
                            uiEvent.value = CityUiEvent.ToShopChain
                        }
                    }
                    .onFailure {
                        uiState.setFailureState(it)
                    }
            }
        }
    }

    // Queries of 1-2 characters yield no results; an empty query loads all cities
    val pagingData = searchQuery
        .flatMapLatest {
            // For example, null gives 0 and loads all cities, "ab" gives 2 and shows an empty
            // list, and "abc" gives 3 and queries the cities.
            val queryLength = it?.length ?: 0
            if(queryLength < 3 && queryLength != 0) emptyPagingDataFlow()
            else consumerInteractor.observeProfile().map { profile -> profile?.cityId ?: 0L }.distinctUntilChanged().flatMapLatest { nativeCityId ->
                shopsInteractor.getCities(onlyUpdate, nativeCityId, it, createPagingConfig(20, 20, 5))
            }
        }
        .cachedIn(viewModelScope)

    @AssistedFactory interface Factory : ExtraAssistedStatelessViewModelFactory<CitySelectorFragmentVM>
}
