package ua.com.wl.dlp.domain.interactors.impl

import android.location.Location
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.map
import kotlinx.coroutines.flow.map
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.api.responses.shop.city.toCity
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter

class ShopsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val eventsCenter: EventsCenter,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase,
    private val pagingKeysDataStore: PagingKeysDataStore,
    private val businessDataStore: BusinessDataStore
) : UseCase(errorsMapper), ShopsInteractor {

    override suspend fun fetchShop(shopId: Long) = database.getShopsDao().getShop(shopId)

    override suspend fun saveShop(shop: Shop) = database.getShopsDao().saveShop(shop)

    override suspend fun updateShop(shop: Shop) {
        database.getShopsDao().updateShop(shop)
    }

    /**
     * A page of the shops of the city [categoryId] and the chain [brandId] whose name matches
     * [name]; the API takes no city name or address.
     */
    suspend fun loadShops(
        categoryId: Long?,
        brandId: Long?,
        isOpen: Boolean,
        page: Int,
        pageSize: Int,
        name: String?,
        city: String?,
        address: String?,
        hasDelivery: Boolean,
        hasPickup: Boolean
    ) = callApi({
        shopsApi.getShops(categoryId, brandId, name, isOpen, hasDelivery, hasPickup, page, pageSize)
    }, null).map { it.payload }

    override suspend fun getShopDetail(shopId: Long, location: Location?) =
        callApi({ shopsApi.getShop(shopId) }, null).map { it.payload }

    override suspend fun getCities(query: String?, page: Int?, pageSize: Int?) =
        callApi({ shopsApi.getCities(query, page, pageSize) }, null).map { it.payload }

    override fun getCities(filterFlag: Boolean, cityId: Long, query: String?, pagingConfig: PagingConfig) =
        Pager(pagingConfig) {
            object : AbsPagingSource<CityResponse>(pagingConfig.pageSize) {
                override suspend fun loadPage(page: Int, pageSize: Int) = getCities(query, page, pageSize)
            }
        }.flow.map { data -> data.map { it.toCity(it.id == cityId) } }
}
