package ua.com.wl.presentation.screens.home

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.embedded.shop.BookingParams
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.pre_orders.LastPreOrder
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.db.entities.shop.setBookingParams
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.data.store.proto.WarnScheduleDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.PromoOverallType
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.presentation.screens.home.ui.social_projects.SocialProjectCount
import ua.com.wl.presentation.screens.promotions.filter.PromotionsFilter
import ua.com.wl.presentation.screens.promotions.promoTypes
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.backgroundContext
import ua.com.wl.utils.currentCalendar
import ua.com.wl.utils.formatIsoDateOf
import java.util.Date

/**
 * Home screen view model. The bundle comes through assisted injection, and all other dependencies
 * come from the graph.
 */
class HomeFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    couponsInteractor: CouponsInteractor,
    newsFeedInteractor: NewsFeedInteractor,
    promotionsInteractor: PromotionsInteractor,
    private val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val offersInteractor: OffersInteractor,
    private val consumerInteractor: ConsumerInteractor,
    private val authInteractor: AuthInteractor,
    private val socialProjectInteractor: SocialProjectInteractor,
    private val warnScheduleDataStore: WarnScheduleDataStore,
    private val analytics: Analytics,
    private val businessDataStore: BusinessDataStore,
    internal val ordersInteractor: OrdersInteractor,
    private val appPreferences: AppPreferences,
    private val currencyFormatter: CurrencyFormatter,
) : StatelessFragmentViewModel(application) {

    val template = configurator.getTemplate()

    /**
     * Defaults to false when the bundle lacks the key.
     */
    val loginWithoutRegistration = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)

    /**
     * Mutating a filter's value does not reload its pages by itself. The value is read only when
     * the shop or city emits.
     */
    val allPromotionsFilter = MutableStateFlow(
        PromotionsFilter(
            promoTypes = promoTypes.map { it.promoType },
        )
    )
    val discountsFilter = MutableStateFlow(
        PromotionsFilter(
            isUnusedPromo = true,
            promoTypes = listOf(PromoOverallType.DISCOUNT.value),
        )
    )
    val cashBackFilter = MutableStateFlow(
        PromotionsFilter(
            isUnusedPromo = true,
            promoTypes = listOf(PromoOverallType.CASH_BACK.value),
        )
    )

    val hasShops = shopsInteractor.hasShops()

    /**
     * distinctUntilChanged skips refetching the same chain. flatMapLatest drops a pending shop
     * fetch once a newer chain arrives. A failed fetch emits null, as does having no chain.
     */
    val shopLive =
        shopsInteractor.observeShopChain(hasShops, configurator.isPendingShopAllowed())
            .distinctUntilChanged()
            .flatMapLatest {
                flow<Shop?> {
                    // getOrNull turns a failed lookup into null rather than an error in the flow.
                    if (it != null) emit(shopsInteractor.getShop(it.shopId).getOrNull())
                    else emit(null)
                }
            }
            .asLiveData(viewModelIoContext)
    val profileLive = consumerInteractor.observeConsumer().asLiveData(viewModelIoContext)
    val loyaltyLive = consumerInteractor.observeBalance().asLiveData(viewModelIoContext)
    val rankLive = consumerInteractor.observeSettings().asLiveData(viewModelIoContext)
    val businessDataLive = businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext)

    val shopCityLive = shopsInteractor.observeShopCity()
        .distinctUntilChanged()
        .flatMapLatest {
            // Yields null when there is no city or the city lookup fails.
            it?.let { city ->
                shopsInteractor.getCity(city).getOrNull()?.let { cityData ->
                    return@flatMapLatest flowOf(cityData.name)
                }
            }
            flowOf(null)
        }
        .asLiveData(viewModelIoContext)

    private val shopFlow =
        shopsInteractor.observeShopChain(hasShops, configurator.isPendingShopAllowed())
            .distinctUntilChanged()
    private val cityFlow = shopsInteractor.observeCityId().distinctUntilChanged()
    /**
     * combine emits nothing until both shop and city have emitted once. After that, a change in
     * either restarts every page flow built on this pair.
     */
    private val shopCityFlow = shopFlow.combine(cityFlow) { shop, city -> shop to city }

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a re-attached view does not reload them.
     */
    val newsFeedPages = shopCityFlow
        .flatMapLatest { (shop, city) -> newsFeedInteractor.pages(shop?.shopId, city) }
        .cachedIn(viewModelScope)

    val shopOffersPages = shopsInteractor.observeShopChain(hasShops, configurator.isPendingShopAllowed())
        .distinctUntilChanged()
        .flatMapLatest {
            // Without a shop, the list is empty rather than loading offers for all shops.
            it?.let {
                return@flatMapLatest offersInteractor.shopPages(it.shopId)
            }

            flowOf(PagingData.empty())
        }
        .cachedIn(viewModelScope)

    /**
     * The filter is captured at each shop or city change, not observed.
     */
    val overallPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionsInteractor.pages(
                shopId = shop?.shopId,
                cityId = city,
                filter = allPromotionsFilter.value,
            )
        }
        .cachedIn(viewModelScope)

    val discountPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionsInteractor.pages(
                shopId = shop?.shopId,
                cityId = city,
                filter = discountsFilter.value,
            )
        }
        .cachedIn(viewModelScope)

    val cashBackPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionsInteractor.pages(
                shopId = shop?.shopId,
                cityId = city,
                filter = cashBackFilter.value,
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Lists active coupons, both new and already seen.
     */
    val couponsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            couponsInteractor.pages(
                shopId = shop?.shopId,
                cityId = city,
                isActive = true,
                onlyNew = false,
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Stays NoProjects until a count loads, including when the load fails.
     */
    val socialProjectCount = MutableStateFlow<SocialProjectCount>(SocialProjectCount.NoProjects)
    val socialProjectCountLive = socialProjectCount.asLiveData(viewModelIoContext)

    /**
     * Must follow the socialProjectCount declaration. Property initializers and init blocks run in
     * source order, so an earlier init would write to an unset field.
     */
    init {
        loadSocialProjects()
    }

    val lastPreOrderLive = MutableLiveData<LastPreOrder?>()

    /**
     * Clears the pre-order so a stale one is not shown. onShown fetches it again.
     */
    override fun onHidden() {
        lastPreOrderLive.setValueOnAnyThread(null)
    }

    /**
     * Runs on every show, so the QR code and pre-order status refresh each time the screen
     * returns.
     */
    override fun onShown() {
        loadQrCode()
        checkIfPreOrderIsPaid()
    }

    fun decOfferPreOrderCounter(offer: Offer, shopId: Long?) {
        viewModelScope.launch {
            cartInteractor.decOfferPreOrderCounter(shopId, offer)
        }
    }

    /**
     * Null when there is no shop chain or the shop lookup fails.
     */
    suspend fun fetchShop(): Shop? {
        val shopChain = shopsInteractor.getShopChain(hasShops, configurator.isPendingShopAllowed()).getOrNull()
            ?: return null
        return shopsInteractor.getShop(shopChain.shopId).getOrNull()
    }

    fun incOfferPreOrderCounter(offer: Offer, shopId: Long?) {
        viewModelScope.launch {
            cartInteractor.incOfferPreOrderCounter(shopId, offer)
        }
    }

    fun loadCurrentRank() {
        viewModelScope.launch(backgroundContext) {
            consumerInteractor.loadCurrentRank()
        }
    }

    fun loadProfile() {
        viewModelScope.launch(backgroundContext) {
            consumerInteractor.loadProfile()
        }
    }

    fun signOut() {
        viewModelScope.launch {
            authInteractor.signOut()
        }
    }

    /**
     * Does nothing without a shop. The date is today's, ISO formatted.
     */
    suspend fun updateBookingParams(time: String) {
        val shop = fetchShop() ?: return
        val date = formatIsoDateOf(Date(currentCalendar().timeInMillis))
        // One person unless the shop's reservation settings give another count
        val persons = shop.permissions?.reservation?.minPersonsCount ?: 1
        val params = BookingParams(date = date, time = time, persons = persons.toString())
        // Booking params are set on the shop and persisted through updateShop.
        shop.setBookingParams(params)
        shopsInteractor.updateShop(shop)
    }

    internal fun updateLastPreOrder(lastPreOrder: LastPreOrder) {
        viewModelScope.launch {
            ordersInteractor.updateLastPreOrder(lastPreOrder)
        }
    }

    /**
     * A zero or negative count maps to NoProjects. A failed request leaves the current value.
     */
    private fun loadSocialProjects() {
        viewModelScope.launch {
            socialProjectInteractor.getProjectsCount().getOrNull()?.let { count ->
                socialProjectCount.value =
                    if (count > 0) SocialProjectCount.HasProjects(count) else SocialProjectCount.NoProjects
            }
        }
    }

    private fun loadQrCode() {
        viewModelScope.launch {
            consumerInteractor.loadQrCode()
        }
    }

    /**
     * Acts only when both a stored last pre-order and a shop exist. A failed fetch leaves
     * lastPreOrderLive unchanged.
     */
    private fun checkIfPreOrderIsPaid() {
        viewModelScope.launch {
            ordersInteractor.getLastPreOrder()?.let { lastPreOrder ->
                fetchShop()?.let { shop ->
                    withContext(Dispatchers.IO) {
                        // The network fetch runs on the IO dispatcher. The result is handled back
                        // in viewModelScope's context.
                        fetchPreOrder(lastPreOrder, shop)
                    }.onSuccess { preOrder ->
                        applyPreOrderStatus(lastPreOrder, preOrder)
                    }
                }
            }
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<HomeFragmentVM>
}
