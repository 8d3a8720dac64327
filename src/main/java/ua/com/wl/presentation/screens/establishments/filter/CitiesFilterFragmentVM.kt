/*
 * Turns a search query into a paged, cached list of cities for a filter screen. Each query that
 * passes the length check starts a new paging stream from the shops interactor and drops the
 * previous one. Every city is marked selected when its id equals "city_id" from the extras, and a
 * header row with id -1 stands for all cities.
 */
package ua.com.wl.presentation.screens.establishments.filter

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.map
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.utils.createPagingConfig

/**
 * The extras bundle is supplied by the assisted factory at creation. If "city_id" is absent,
 * Bundle.getLong returns 0, so only a city whose id is 0 is marked selected.
 */
class CitiesFilterFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    shopsInteractor: ShopsInteractor
) : StatelessFragmentViewModel<Application>(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<CitiesFilterFragmentVM>

    val searchQuery = MutableStateFlow<String?>(null)

    val pagingState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)

    /**
     * A query of "ab" is dropped and the list keeps its last results, while null, "" or "abc" each
     * start a fresh load. The initial null loads all cities at once.
     */
    val pagingData = searchQuery
        // Search only once the query has at least three characters; an empty query lists all cities
        .filter { query -> query == null || query.isBlank() || query.length >= 3 }
        .flatMapLatest { query ->
            shopsInteractor.getCities(true, extras.getLong("city_id"), query, createPagingConfig(60, 60, 20))
                .map { data ->
                    data.map { city ->
                        CityFilterWrapper(city.id, city.name, city.id == extras.getLong("city_id"))
                    }
                }
                .map { data ->
                    data.insertHeaderItem(
                        item = CityFilterWrapper(
                            -1L, app.getString(R.string.ALL_CITIES),
                            -1L == extras.getLong("city_id")
                        )
                    )
                }
        }
        .cachedIn(viewModelScope)
}
