/*
 * Supplies the city list for the selector as paged data that follows a search query. Each new
 * value of searchQuery replaces the previous paging stream. cachedIn keeps the result in
 * viewModelScope, so collectors share it across configuration changes.
 */
package ua.com.wl.presentation.screens.auth.city_selector

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.emptyPagingDataFlow

class AuthCitySelectorFragmentVM(
    application: Application,
    extras: Bundle,
    configurator: Configurator,
    private val shopsInteractor: ShopsInteractor
) : StatelessFragmentViewModel<Application>(application) {

    internal val searchQuery = MutableStateFlow<String?>(null)
    val cityId: Long = extras.getLong("city_id")

    /**
     * Trace: null or "" reaches getCities, "Ky" has length 2 and yields an empty flow, and "Kyi"
     * is searched. flatMapLatest cancels the previous query's stream when a new query arrives.
     */
    val pagedCities: Flow<PagingData<City>> = searchQuery.flatMapLatest {
        // Queries of one or two characters are not searched; an empty query lists all cities
        if ((it?.length ?: 0) < 3 && it.isNullOrEmpty().not()) {
            emptyPagingDataFlow()
        } else {
            shopsInteractor.getCities(true, cityId, it, createPagingConfig(20, 20, 5))
        }
    }.cachedIn(viewModelScope)

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<AuthCitySelectorFragmentVM>
}
