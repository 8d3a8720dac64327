/*
 * Loads shops, chains and cities from the shops API, keeps shops and chains in the Room database,
 * and tracks which shop and chain are current. Answers reach the database through storeShop and
 * storeChains, which build on stored rows so fields the answers lack survive. Selecting a chain or
 * shop writes the current shop and chain through the DAO, then flags the warn-schedule store.
 * Chain mode is on whenever more than one chain is stored.
 */
package ua.com.wl.dlp.domain.interactors.impl

import android.location.Location
import androidx.room.withTransaction
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import androidx.paging.PagingData
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.db.entities.shop.City
import kotlinx.coroutines.runBlocking
import ua.com.wl.dlp.data.api.ShopsApiV2
import ua.com.wl.dlp.data.api.responses.embedded.another.toShopLocation
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopDetailPermissionsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.toDetailedShopPermissions
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.toShopPermissions
import ua.com.wl.dlp.data.api.responses.embedded.shop.toChain
import ua.com.wl.dlp.data.api.responses.embedded.shop.toContacts
import ua.com.wl.dlp.data.api.responses.embedded.shop.toShopServices
import ua.com.wl.dlp.data.api.responses.shop.BaseShopChainResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.toChain
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.api.responses.shop.city.toCity
import ua.com.wl.dlp.domain.pagination.paging_sources.AbsPagingSource
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.ShopChain
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.PagingKeysDataStore
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.domain.Result
import ua.com.wl.dlp.domain.UseCase
import ua.com.wl.dlp.domain.interactors.CityInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.events.publisher.EventsCenter
import ua.com.wl.dlp.domain.interactors.internal.ChainOrderBy
import ua.com.wl.dlp.domain.interactors.internal.impl.ChainsInteractorImpl
import ua.com.wl.dlp.domain.interactors.internal.impl.CitiesInteractorImpl

class ShopsInteractorImpl(
    errorsMapper: ErrorsMapper,
    private val eventsCenter: EventsCenter,
    private val shopsApi: ShopsApiV2,
    private val database: UployalDatabase,
    private val pagingKeysDataStore: PagingKeysDataStore,
    private val businessDataStore: BusinessDataStore,
    private val warnScheduleDataStore: WarnScheduleDataStore
) : UseCase(errorsMapper), ShopsInteractor {

    /**
     * Chain pages are fetched through this helper, which shares this class's error mapper, API and
     * database.
     */
    private val chains = ChainsInteractorImpl(errorsMapper, shopsApi, database)

    private val cities: CityInteractor = CitiesInteractorImpl(errorsMapper, shopsApi, database)

    /**
     * Reads the database only; no network call.
     */
    override suspend fun fetchShop(shopId: Long) = database.getShopsDao().getShop(shopId)

    /**
     * Rewards answers are unwrapped and not stored, as with the regular rewards below.
     */
    override suspend fun getShopRewardsReceipt(shopId: Long) =
        callApi({ shopsApi.getShopRewardsReceipt(shopId) }, null).map { it.payload }

    override suspend fun getShopRewardsRegular(shopId: Long) =
        callApi({ shopsApi.getShopRewardsRegular(shopId) }, null).map { it.payload }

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
        // Unlike getShops, nothing is stored from this answer.
        shopsApi.getShops(categoryId, brandId, name, isOpen, hasDelivery, hasPickup, page, pageSize)
    }, null).map { it.payload }

    /**
     * A successful non-null detail is stored with its chain and city link, which setCurrentShop
     * relies on.
     */
    override suspend fun getShopDetail(shopId: Long, location: Location?) =
        callApi({ shopsApi.getShop(shopId) }, null).map { it.payload }
            .onSuccessSuspend { shop -> shop?.let { storeShop(it) } }

    override suspend fun getCities(query: String?, page: Int?, pageSize: Int?) =
        callApi({ shopsApi.getCities(query, page, pageSize) }, null).map { it.payload }

    /**
     * toCity gets true only for the city whose id equals [cityId]; for example, with cityId 5 only
     * city 5 gets true.
     */
    override fun getCities(filterFlag: Boolean, cityId: Long, query: String?, pagingConfig: PagingConfig) =
        Pager(pagingConfig) {
            object : AbsPagingSource<CityResponse>(pagingConfig.pageSize) {
                /**
                 * Pages come from the one-shot getCities above, so nothing is stored.
                 */
                override suspend fun loadPage(page: Int, pageSize: Int) = getCities(query, page, pageSize)
            }
        }.flow.map { data -> data.map { it.toCity(it.id == cityId) } }

    /**
     * Blocks the calling thread until the chain count is read on the IO dispatcher. The result is
     * true only with two or more stored chains.
     */
    override fun isChainSelectionEnabled(): Boolean = runBlocking(Dispatchers.IO) { hasChainSelection() }

    override suspend fun getNativeCity() = cities.publishNativeCity()

    /**
     * Loads only the first page, of [pageSize] shops, for the city, chain and query, and stores
     * each shop with its link.
     */
    override suspend fun getShops(
        cityId: Long?,
        chainId: Long?,
        pendingShopAllowed: Boolean,
        pageSize: Int,
        query: String?,
        latitude: Double?,
        longitude: Double?,
        searchEnabled: Boolean,
        loadCart: Boolean
    ) = callApi({ shopsApi.getShops(cityId, chainId, query, null, null, null, 1, pageSize) }, null)
        .map { it.payload }
        .onSuccessSuspend { page -> page?.items?.forEach { storeShop(it) } }

    /**
     * The city's first 100 chains by name, stored with positions counted from 0.
     */
    override suspend fun getChains(cityId: Long) =
        chains.loadChains(cityId, null, null, ChainOrderBy.NAME, null, 1, PAGE_SIZE)
            .onSuccessSuspend { page -> page?.items?.let { storeChains(it, 0) } }

    /**
     * Walks every chain page until the server reports no next page, so the stored chains cover the
     * whole list.
     */
    override suspend fun loadShopChains(): Result<Unit> = execute {
        var page: Int? = 1
        while (page != null) {
            // A failed call or null payload throws here and ends the walk; chains stored from
            // earlier pages stay.
            val chainsPage = chains.loadChains(null, null, null, ChainOrderBy.NAME, null, page, PAGE_SIZE).getOrThrow()!!
            // Positions continue across pages: page 3 starts at (3 - 1) * 100 = 200.
            storeChains(chainsPage.items, (page - 1) * PAGE_SIZE)
            page = chainsPage.nextPageNumber
        }
    }

    /**
     * Makes [chainId] current after fetching the chain and its shops if they are not stored, and
     * moves the current shop into that chain.
     */
    override suspend fun selectChain(chainId: Long): Result<Unit> = execute {
        val dao = database.getShopsDao()
        if (dao.getChain(chainId) == null) {
            dao.saveChain(callApi({ shopsApi.getChain(chainId) }, null).getOrThrow()!!.payload.toChain(null))
        }
        var chainShops = dao.getChainShops(chainId)
        if (chainShops.isEmpty()) {
            // getShops stores each shop with its link, so the re-read finds the chain's shops.
            // Shops answered without a city get no link and stay out.
            getShops(null, chainId, true, PAGE_SIZE, null, null, null, true, false).getOrThrow()
            chainShops = dao.getChainShops(chainId)
        }
        // Read with chain selection off and pending shops allowed, so a pending current shop still
        // counts.
        val current = dao.getCurrentShopChain(chainSelection = false, pendingAllowed = true)
        // Keeps the current city when it can. If the current shop is in city 7 and the chain has
        // shops in cities 3 and 7, the city-7 shop becomes current; otherwise the chain's first
        // shop does. A chain with no shops leaves the current shop unchanged.
        if (current?.chainId != chainId) {
            (chainShops.firstOrNull { it.cityId == current?.cityId } ?: chainShops.firstOrNull())
                ?.let { dao.setCurrentShop(it.shopId) }
        }
        // The chain becomes current even when none of its shops was found.
        dao.setCurrentChain(chainId)
        // The menu refreshes its rubrics for the chain's shop.
        warnScheduleDataStore.update { newValue(true) }
        Unit
    }

    /**
     * Makes the shop and its chain current; a shop whose link is not stored is fetched in detail
     * first.
     */
    override suspend fun setCurrentShop(
        shopId: Long,
        chainSelectionEnabled: Boolean,
        pendingShopAllowed: Boolean
    ): Result<Unit> = execute {
        val dao = database.getShopsDao()
        // A failed detail call throws. A detail without a city stores no link, so the second miss
        // throws NoSuchElementException.
        val link = dao.getShopChain(shopId)
            ?: getShopDetail(shopId, null).getOrThrow().let { dao.getShopChain(shopId) }
            ?: throw NoSuchElementException("The shop $shopId has no city")
        // When pending shops are not allowed, a pending shop fails with IllegalStateException
        // before anything is written.
        check(pendingShopAllowed || !link.isPendingShop) { "The shop $shopId is pending" }
        // The shop's chain becomes current in either mode, so the shop stays current once the
        // stored chains make the screens read in chain mode.
        dao.setCurrentShop(shopId)
        dao.setCurrentChain(link.chainId)
        // The menu refreshes its rubrics for the new shop.
        warnScheduleDataStore.update { newValue(true) }
        Unit
    }

    /**
     * Chain mode follows how many chains are stored, and pending shops are accepted.
     */
    override suspend fun applyShop(shopId: Long) =
        setCurrentShop(shopId, hasChainSelection(), pendingShopAllowed = true)

    override suspend fun getCurrentChain() = execute { database.getShopsDao().getCurrentChain() }

    override suspend fun getCurrentShopChain(chainSelectionEnabled: Boolean, pendingShopAllowed: Boolean) =
        execute { database.getShopsDao().getCurrentShopChain(chainSelectionEnabled, pendingShopAllowed) }

    override fun observeCurrentChain(searchEnabled: Boolean, pendingShopAllowed: Boolean): Flow<ShopChain?> =
        database.getShopsDao().observeCurrentShopChain(searchEnabled, pendingShopAllowed)

    /**
     * With several chains this follows the current one. Otherwise it follows the given chain, or
     * emits a single null when there is none.
     */
    override fun observeShopChain(isMultiChain: Boolean, chainId: Long?): Flow<Chain?> = when {
        isMultiChain -> database.getShopsDao().observeCurrentChain()
        chainId != null -> database.getShopsDao().observeChain(chainId)
        else -> flowOf(null)
    }

    override fun observeChainShop(chainId: Long): Flow<Shop?> = database.getShopsDao().observeChainShop(chainId)

    /**
     * Follows the profile's city id, skips repeats and reloads the native city on each change.
     * mapLatest cancels a load still running when the id changes again, and a failed load emits
     * null.
     */
    override fun observeNativeCity(): Flow<City?> = database.getConsumerDao().observeProfile()
        .map { it?.cityId }
        .distinctUntilChanged()
        .mapLatest { getNativeCity().getOrNull() }

    /**
     * Without a stored profile nothing is written, and the call still succeeds.
     */
    override suspend fun selectCity(cityId: Long): Result<Unit> = execute {
        val dao = database.getConsumerDao()
        dao.getProfile()?.let { dao.updateProfile(it.copy(cityId = cityId)) }
        Unit
    }

    /**
     * Each page is stored before it is shown. Each item is then swapped for its stored row, or
     * built from the answer when none exists, with chainId set from the answer's chain; the stored
     * row keeps fields like booking and pre-order parameters.
     */
    override fun getShops(
        cityId: Long?,
        chainId: Long?,
        name: String?,
        pendingAllowed: Boolean,
        includeAllJuridicals: Boolean,
        includeAllLegals: Boolean,
        pagingConfig: PagingConfig
    ): Flow<PagingData<Shop>> = Pager(pagingConfig) {
        object : AbsPagingSource<ShopShortResponse<BaseShopPermissionsDto>>(pagingConfig.pageSize) {
            override suspend fun loadPage(page: Int, pageSize: Int) =
                callApi({ shopsApi.getShops(cityId, chainId, name, null, null, null, page, pageSize) }, null)
                    .map { it.payload }
                    .onSuccessSuspend { shops -> shops?.items?.forEach { storeShop(it) } }
        }
    }.flow.map { data ->
        data.map { (database.getShopsDao().getShop(it.id) ?: it.toShop(null)).also { shop -> shop.chainId = it.chain?.id } }
    }

    /**
     * Starts at [page], and each page's chains are stored from position (page - 1) * pageSize; for
     * example, page 2 of size 20 covers 20 to 39.
     */
    override fun pagedChains(
        cityId: Long,
        pendingAllowed: Boolean,
        query: String?,
        sortBy: ChainOrderBy?,
        secondarySortBy: ChainOrderBy?,
        page: Int,
        pagingConfig: PagingConfig
    ): Flow<PagingData<Chain>> = Pager(pagingConfig, initialKey = page) {
        object : AbsPagingSource<BaseChainResponse<BaseShopChainResponse>>(pagingConfig.pageSize) {
            /**
             * The getChain(...)!! in the mapping holds because each chain was stored here before
             * its page is emitted.
             */
            override suspend fun loadPage(page: Int, pageSize: Int) =
                chains.loadChains(cityId, pendingAllowed, query, sortBy ?: ChainOrderBy.NAME, secondarySortBy, page, pageSize)
                    .onSuccessSuspend { chains -> chains?.items?.let { storeChains(it, (page - 1) * pageSize) } }
        }
    }.flow.map { data -> data.map { database.getShopsDao().getChain(it.id)!! } }

    private suspend fun hasChainSelection() = database.getShopsDao().countChains() > 1

    /** Stores the shop, its city and chain link, and its chain when that is not stored yet. */
    private suspend fun storeShop(response: ShopShortResponse<*>) {
        val dao = database.getShopsDao()
        // A list and a detail may store the same shop (or chain) at once: each read and its write
        // share one transaction, so the fuller answer's fields are kept.
        database.withTransaction {
            // The stored shop is the base, so fields the consumer holds survive the rewrite; a new
            // shop starts not current, at index 0.
            dao.saveShop(response.toShop(dao.getShop(response.id)))
            // A chain already stored is left as is, keeping its position.
            response.chain?.let { chain -> if (dao.getChain(chain.id) == null) dao.saveChain(chain.toChain(null)) }
            // The city-chain link is written only when the answer names a city, and always as not
            // pending.
            response.city?.let { city ->
                dao.saveShopChain(ShopChain(response.id, city.id, response.chain?.id, isPendingShop = false))
            }
        }
    }

    /** Stores the chains; [firstIndex] is the position of the first one in the server's list. */
    private suspend fun storeChains(items: List<BaseChainResponse<BaseShopChainResponse>>, firstIndex: Int) {
        val dao = database.getShopsDao()
        // Position is firstIndex plus the item's index, e.g. 100 + 2 = 102, and the stored chain
        // is passed in as the base.
        items.forEachIndexed { index, chain -> dao.saveChain(chain.toChain(firstIndex + index, dao.getChain(chain.id))) }
    }

    /** The shop of a list or detail answer; what the consumer filled in for it is kept. */
    private fun ShopShortResponse<*>.toShop(existing: Shop?) = Shop(
        id = id,
        name = name,
        about = about,
        address = address,
        schedule = schedule,
        isPending = existing?.isPending,
        thumbLogoUrl = thumbLogoUrl,
        thumbPhotoUrl = thumbPhotoUrl,
        thumbPhotoUrls = thumbPhotoUrls,
        services = services?.toShopServices(),
        distance = distance,
        isCurrent = existing?.isCurrent ?: false,
        indexInResponse = existing?.indexInResponse ?: 0,
        location = location?.toShopLocation(),
        contacts = contacts?.toContacts(),
        permissions = when (val dto = permissions) {
            // An answer without permissions keeps the stored ones; detail and short permissions
            // each build on the stored permissions.
            null -> existing?.permissions
            is ShopDetailPermissionsDto -> dto.toDetailedShopPermissions(existing?.permissions)
            else -> dto.toShopPermissions(existing?.permissions)
        },
        bookingParams = existing?.bookingParams,
        preOrderParams = existing?.preOrderParams
    )

    private companion object {
        // Chain pages and a chain's shops load 100 at a time, and the positions set in
        // loadShopChains rest on this size.
        const val PAGE_SIZE = 100
    }
}
