package ua.com.wl.dlp.domain.interactors

import android.location.Location
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Result

/** The shops of the business, cached in the database. */
interface ShopsInteractor {
    /** The stored shop; null when it is unknown. */
    suspend fun fetchShop(shopId: Long): Shop?
    suspend fun saveShop(shop: Shop)
    suspend fun updateShop(shop: Shop)
    /** The shop as the server describes it; [location] is not sent, the API takes none. */
    suspend fun getShopDetail(shopId: Long, location: Location?): Result<ShopResponse>
    /** One page of the cities whose name matches [query]. */
    suspend fun getCities(query: String? = null, page: Int? = null, pageSize: Int? = null): Result<PagedResponse<CityResponse>>
    /**
     * The cities whose name matches [query], page by page; the city [cityId] is marked native.
     * [filterFlag] is handed on to the cities loader, which the API ignores.
     */
    fun getCities(filterFlag: Boolean, cityId: Long, query: String?, pagingConfig: PagingConfig): Flow<PagingData<City>>
}
