/*
 * Supplies the city-specific hooks of the generic remote mediator, passing a fixed query and flag
 * with each page request. It keeps the next page in the citiesPage field of the shared keys store
 * and clears that field when the end is reached.
 */
package ua.com.wl.dlp.domain.pagination.remote_mediators.shop

import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.interactors.internal.impl.CitiesInteractorImpl
import ua.com.wl.dlp.domain.pagination.remote_mediators.AbsRemoteMediator

class CitiesRemoteMediator(
    initialPage: Int,
    private val query: String?,
    private val filterFlag: Boolean,
    private val interactor: CitiesInteractorImpl,
    private val keysDataStore: PagingKeysDataStore
) : AbsRemoteMediator<PagedResponse<CityResponse>, CityResponse, City>(initialPage) {

    override suspend fun getNextKey(): Int {
        return keysDataStore.readKeys().citiesPage
    }

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int
    ): Result<PagedResponse<CityResponse>> {
        // Here page and pageSize come before query and filterFlag, an order unlike that of the
        // other interactor calls.
        return interactor.loadCities(page, pageSize, query, filterFlag)
    }

    override suspend fun saveNextKey(nextKey: Int) {
        // The whole keys message is copied so that only citiesPage changes.
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .setCitiesPage(nextKey)
                .build()
        )
    }

    override suspend fun onEndReached() {
        keysDataStore.writeKeys(
            keysDataStore.readKeys()
                .toBuilder()
                .clearCitiesPage()
                .build()
        )
    }
}
