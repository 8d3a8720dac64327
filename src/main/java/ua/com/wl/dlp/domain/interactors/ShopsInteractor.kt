package ua.com.wl.dlp.domain.interactors

import android.location.Location
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.interactors.internal.ChainOrderBy

/**
 * The shops of the business, cached in the database. The consumer's current shop and chain are
 * the flags of the shops' city and chain links (ShopChain).
 */
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse

interface ShopsInteractor {
    /** The stored shop; null when it is unknown. */
    suspend fun fetchShop(shopId: Long): Shop?
    suspend fun saveShop(shop: Shop)
    suspend fun updateShop(shop: Shop)
    /** The shop as the server describes it, stored with its city and chain; [location] is not sent, the API takes none. */
    suspend fun getShopDetail(shopId: Long, location: Location?): Result<ShopResponse>
    /** The shop's cash back for receipt amounts. */
    suspend fun getShopRewardsReceipt(shopId: Long): Result<List<ShopRewardReceiptResponse>>
    /** The shop's bonuses for the sum of visits. */
    suspend fun getShopRewardsRegular(shopId: Long): Result<List<ShopRewardRegularResponse>>
    /** One page of the cities whose name matches [query]. */
    suspend fun getCities(query: String? = null, page: Int? = null, pageSize: Int? = null): Result<PagedResponse<CityResponse>>
    /**
     * The cities whose name matches [query], page by page; the city [cityId] is marked native.
     * [filterFlag] is handed on to the cities loader, which the API ignores.
     */
    fun getCities(filterFlag: Boolean, cityId: Long, query: String?, pagingConfig: PagingConfig): Flow<PagingData<City>>

    /** Whether the consumer picks a chain: the business has more than one stored chain. */
    fun isChainSelectionEnabled(): Boolean
    /** The consumer's own city (see [CityInteractor.publishNativeCity]). */
    suspend fun getNativeCity(): Result<City?>
    /**
     * One page of the shops of the city [cityId] and the chain [chainId] matching [query], stored
     * with their city and chain links. The API takes no location; [pendingShopAllowed],
     * [searchEnabled] and [loadCart] are not sent either.
     */
    suspend fun getShops(
        cityId: Long?,
        chainId: Long?,
        pendingShopAllowed: Boolean,
        pageSize: Int,
        query: String?,
        latitude: Double?,
        longitude: Double?,
        searchEnabled: Boolean,
        loadCart: Boolean
    ): Result<PagedResponse<ShopShortResponse<BaseShopPermissionsDto>>>
    /** The first page of the chains with shops in the city [cityId]. */
    suspend fun getChains(cityId: Long): Result<PagedResponse<BaseChainResponse<BaseShopChainResponse>>>
    /** Loads and stores the chains of the business. */
    suspend fun loadShopChains(): Result<Unit>
    /**
     * Makes [chainId] the current chain; the current shop moves to a shop of that chain when it is
     * of another one.
     */
    suspend fun selectChain(chainId: Long): Result<Unit>
    /**
     * Makes [shopId] the current shop (loading it when unknown) and its chain the current chain,
     * with [chainSelectionEnabled] or without, so it is current in either mode. A pending shop is
     * refused unless [pendingShopAllowed].
     */
    suspend fun setCurrentShop(shopId: Long, chainSelectionEnabled: Boolean, pendingShopAllowed: Boolean): Result<Unit>
    /** Applies the stored shop [shopId] as the current one, and its chain where chains are picked. */
    suspend fun applyShop(shopId: Long): Result<Unit>
    /** A link of the current chain; null while none is current. */
    suspend fun getCurrentChain(): Result<ShopChain?>
    /** The current shop's link; see [observeCurrentChain]. */
    suspend fun getCurrentShopChain(chainSelectionEnabled: Boolean, pendingShopAllowed: Boolean): Result<ShopChain?>
    /**
     * The current shop's link; with [searchEnabled] (chain selection) only while it is of the
     * current chain, without [pendingShopAllowed] only when it is not pending.
     */
    fun observeCurrentChain(searchEnabled: Boolean, pendingShopAllowed: Boolean): Flow<ShopChain?>
    /** With [isMultiChain] the current chain, otherwise the stored chain [chainId]. */
    fun observeShopChain(isMultiChain: Boolean, chainId: Long?): Flow<Chain?>
    /** The current shop when it is of the chain [chainId]; null otherwise. */
    fun observeChainShop(chainId: Long): Flow<Shop?>
    /** The consumer's own city, again whenever the stored profile's city changes. */
    fun observeNativeCity(): Flow<City?>
    /** Makes [cityId] the consumer's city in the stored profile (no server call). */
    suspend fun selectCity(cityId: Long): Result<Unit>
    /**
     * The shops of the city [cityId] and the chain [chainId] whose name or address matches [name],
     * page by page, stored with their city and chain links. The API takes no pending, juridical
     * or legal flags.
     */
    fun getShops(
        cityId: Long?,
        chainId: Long?,
        name: String?,
        pendingAllowed: Boolean,
        includeAllJuridicals: Boolean,
        includeAllLegals: Boolean,
        pagingConfig: PagingConfig
    ): Flow<PagingData<Shop>>
    /** The chains with shops in the city [cityId] matching [query], page by page from [page], stored. */
    fun pagedChains(
        cityId: Long,
        pendingAllowed: Boolean,
        query: String?,
        sortBy: ChainOrderBy?,
        secondarySortBy: ChainOrderBy?,
        page: Int,
        pagingConfig: PagingConfig
    ): Flow<PagingData<Chain>>

    /** The consumer's own city, as Other observes it: [observeNativeCity] under the name it calls. */
    fun observeShops(): Flow<City?> = observeNativeCity()
}
