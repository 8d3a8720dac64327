/*
 * Turns the currently selected shop chain into what a home screen shows. It produces LiveData for
 * the shop, profile, balance, settings, business info and stories, and paging flows for news, shop
 * offers, promotions and coupons. The paging flows restart through flatMapLatest whenever the shop
 * or its city changes. It also keeps a count of social projects, driven by the business-info
 * store. When the screen is shown, it refreshes the consumer and checks the stored last pre-order
 * against the server through extension functions in this package. That is why several dependencies
 * are internal.
 */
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest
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
import ua.com.wl.utils.ioDispatcher
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.PromoSource
import ua.com.wl.dlp.domain.interactors.SocialProjectStatus
import kotlinx.coroutines.flow.map
import ua.com.wl.utils.currentCalendar
import ua.com.wl.utils.formatIsoDateOf
import java.util.Date

/**
 * The bundle comes through the assisted factory below, and the other dependencies are injected.
 * Fields are internal so that fetchPreOrder and applyPreOrderStatus, which live in other files,
 * can reach ordersInteractor and lastPreOrderLive.
 */
class HomeFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    couponsInteractor: CouponsInteractor,
    newsFeedInteractor: NewsFeedInteractor,
    promotionsInteractor: PromotionsInteractor,
    internal val configurator: Configurator,
    internal val cartInteractor: CartInteractor,
    internal val shopsInteractor: ShopsInteractor,
    internal val offersInteractor: OffersInteractor,
    internal val consumerInteractor: ConsumerInteractor,
    internal val authInteractor: AuthInteractor,
    internal val socialProjectInteractor: SocialProjectInteractor,
    internal val warnScheduleDataStore: WarnScheduleDataStore,
    internal val analytics: Analytics,
    internal val businessDataStore: BusinessDataStore,
    internal val ordersInteractor: OrdersInteractor,
    internal val appPreferences: AppPreferences,
    internal val currencyFormatter: CurrencyFormatter,
) : StatelessFragmentViewModel<Application>(application) {

    val template = configurator.getTemplate()

    /**
     * False when the bundle has no such key.
     */
    val loginWithoutRegistration = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)

    /**
     * Holds every type from promoTypes, sent as ordinary promo types because isOverallType is left
     * unset.
     */
    val allPromotionsFilter = MutableStateFlow(
        PromotionsFilter(
            promoType = promoTypes.map { it.value },
        )
    )
    /**
     * Only the filter value read at the moment shop or city changes is used, so setting a new
     * filter alone does not reload its pages.
     */
    val discountsFilter = MutableStateFlow(
        PromotionsFilter(
            isOverallType = true,
            promoType = listOf(PromoOverallType.DISCOUNT.value),
        )
    )
    val cashBackFilter = MutableStateFlow(
        PromotionsFilter(
            isOverallType = true,
            promoType = listOf(PromoOverallType.CASH_BACK.value),
        )
    )

    /**
     * Passed to every chain observation together with isPendingShopAllowed, so all of them follow
     * the same selection rules.
     */
    val hasShops = shopsInteractor.isChainSelectionEnabled()

    /**
     * Each distinct chain triggers a fetch of the full shop. flatMapLatest cancels a fetch still
     * running when another chain arrives, and a null chain emits null.
     */
    val shopLive =
        shopsInteractor.observeCurrentChain(hasShops, configurator.isPendingShopAllowed())
            .distinctUntilChanged()
            .flatMapLatest {
                flow<Shop?> {
                    if (it != null) emit(shopsInteractor.fetchShop(it.shopId))
                    else emit(null)
                }
            }
            .asLiveData(viewModelIoContext())
    val profileLive = consumerInteractor.observeProfile().asLiveData(viewModelIoContext())
    val loyaltyLive = consumerInteractor.observeBalance().asLiveData(viewModelIoContext())
    val rankLive = consumerInteractor.observeSettings().asLiveData(viewModelIoContext())
    val businessDataLive = businessDataStore.businessInfoFlow().asLiveData(viewModelIoContext())
    val storiesLive = consumerInteractor.observeStories().asLiveData(viewModelIoContext())

    /**
     * transformLatest cancels the previous chainFlowEmit call as soon as a new distinct chain is
     * emitted.
     */
    val shopCityLive = shopsInteractor.observeCurrentChain(hasShops, configurator.isPendingShopAllowed())
        .distinctUntilChanged()
        .transformLatest { chainFlowEmit(this, it) }
        .asLiveData(viewModelIoContext())

    private val shopFlow =
        shopsInteractor.observeCurrentChain(hasShops, configurator.isPendingShopAllowed())
            .distinctUntilChanged()
    /**
     * Null while no chain is selected. distinctUntilChanged keeps a switch between two shops in
     * the same city from emitting here.
     */
    private val cityFlow = shopFlow.map { it?.cityId }.distinctUntilChanged()
    /**
     * combine emits whenever either side emits, so a move to a shop in another city can yield a
     * pair with the old city first. The flatMapLatest calls below then drop the load started for
     * the superseded pair.
     */
    private val shopCityFlow = shopFlow.combine(cityFlow) { shop, city -> shop to city }

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a new collector gets them without a
     * second request.
     */
    val newsFeedPages = shopCityFlow
        .flatMapLatest { (shop, city) -> newsFeedInteractor.newsFeedPagedWithDefaults(shop?.shopId, city, pagingConfig) }
        .cachedIn(viewModelScope)

    /**
     * Without a selected chain, the list is PagingData.empty() rather than a request with no shop
     * id.
     */
    val shopOffersPages = shopsInteractor.observeCurrentChain(hasShops, configurator.isPendingShopAllowed())
        .distinctUntilChanged()
        .flatMapLatest {
            it?.let {
                return@flatMapLatest offersInteractor.getOffersPaged(OffersSource.SHOP, it.shopId, -1, 1, pagingConfig)
            }

            flowOf(PagingData.empty())
        }
        .cachedIn(viewModelScope)

    val overallPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionPages(promotionsInteractor, shop?.shopId, city, allPromotionsFilter.value)
        }
        .cachedIn(viewModelScope)

    /**
     * With isOverallType true, promotionPages sends the joined list, here just DISCOUNT, as the
     * overall-type argument and null as the promo-type argument.
     */
    val discountPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionPages(promotionsInteractor, shop?.shopId, city, discountsFilter.value)
        }
        .cachedIn(viewModelScope)

    val cashBackPromotionsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            promotionPages(promotionsInteractor, shop?.shopId, city, cashBackFilter.value)
        }
        .cachedIn(viewModelScope)

    /**
     * Shop id is null when no chain is selected, and city follows the chain's cityId.
     */
    val couponsPages = shopCityFlow
        .flatMapLatest { (shop, city) ->
            couponsInteractor.getCouponsPaged(
                shopId = shop?.shopId,
                cityId = city,
                pagesCount = 10,
                loadingThreshold = 1,
                pagingConfig = pagingConfig,
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Stays NoProjects until loadSocialProjects sets it.
     */
    val socialProjectCount = MutableStateFlow<SocialProjectCount>(SocialProjectCount.NoProjects)
    val socialProjectCountLive = socialProjectCount.asLiveData(viewModelIoContext())

    /**
     * Initializers and init blocks run in textual order, so socialProjectCount already exists when
     * this loading starts.
     */
    init {
        loadSocialProjects()
    }

    /**
     * Set by applyPreOrderStatus after each check on show.
     */
    val lastPreOrderLive = MutableLiveData<LastPreOrder>()

    /**
     * Clears the last result so a pre-order from an earlier showing is not delivered again before
     * the next check completes.
     */
    override fun onHidden() {
        lastPreOrderLive.setValueOnAnyThread(null)
    }

    /**
     * Two independent coroutines whose results are not awaited or ordered against each other.
     */
    override fun onShown() {
        loadQrCode()
        checkIfPreOrderIsPaid()
    }

    /**
     * With a null shopId the cart is left untouched, but the analytics check still runs. For
     * example, inCartQuantity 1 means this decrement empties the item, so a removal is logged.
     */
    fun decOfferPreOrderCounter(offer: Offer, shopId: Long?) {
        viewModelScope.launch {
            shopId?.let { cartInteractor.updateCartItem(it, offer.id, offer.quantity) }
            // The counter still holds the value from before the decrement
            if (offer.inCartQuantity == 1) analytics.logRemoveFromCart(offer.id, offer.name ?: "")
        }
    }

    /**
     * Null both when there is no current chain and when the chain lookup fails, since getOrNull
     * turns a failure into null.
     */
    suspend fun fetchShop(): Shop? {
        val shopChain = shopsInteractor.getCurrentShopChain(hasShops, configurator.isPendingShopAllowed()).getOrNull()
            ?: return null
        return shopsInteractor.fetchShop(shopChain.shopId)
    }

    /**
     * inCartQuantity 0 means this is the item's first unit, so only that first add is logged.
     */
    fun incOfferPreOrderCounter(offer: Offer, shopId: Long?) {
        viewModelScope.launch {
            shopId?.let { cartInteractor.addCartItem(it, offer.id, offer.quantity) }
            // The counter still holds the value from before the increment
            if (offer.inCartQuantity == 0) analytics.logAddToCart(offer.id, offer.name ?: "")
        }
    }

    /**
     * Runs on ioDispatcher and returns nothing, so callers cannot await the refresh.
     */
    fun loadCurrentRank() {
        viewModelScope.launch(ioDispatcher) {
            consumerInteractor.refreshProfile()
        }
    }

    fun loadProfile() {
        viewModelScope.launch(ioDispatcher) {
            consumerInteractor.loadSettings()
        }
    }

    fun signOut() {
        viewModelScope.launch {
            authInteractor.signOut()
        }
    }

    /**
     * Does nothing without a shop. The booking date is today from currentCalendar, and every
     * optional parameter except guests is null. For example, minGuestsCount 2 gives guestsCount
     * "2". The changed shop is then written back through updateShop.
     */
    suspend fun updateBookingParams(time: String) {
        val shop = fetchShop() ?: return
        val date = Date(currentCalendar().timeInMillis).formatIsoDateOf()
        // One person unless the shop's reservation settings give another count
        val persons = shop.permissions?.reservationConfiguration?.minGuestsCount ?: 1
        val params = BookingParams(date = date, timeFrom = time, timeTo = null, reserveOneTable = null,
            guestsCount = persons.toString(), childGuestsCount = null, preOrderFlag = null, smokingPlaceFlag = null, comment = null)
        shop.setBookingParams(params)
        shopsInteractor.updateShop(shop)
    }

    /**
     * applyPreOrderStatus passes its computed copy here and also posts it to lastPreOrderLive. The
     * screen therefore sees the computed flag while the stored copy always has false.
     */
    internal fun updateLastPreOrder(lastPreOrder: LastPreOrder) {
        viewModelScope.launch {
            // Saved as inactive (not editable), whatever it was before, so its payment offer is
            // not shown again until the next check makes it editable.
            ordersInteractor.saveLastPreOrder(lastPreOrder.copy(isEditable = false))
        }
    }

    /**
     * Only loads while the business has social projects enabled (as loadSettings stores it);
     * otherwise the count is NoProjects. A zero or negative count of active projects falls back to
     * the finished ones, then to NoProjects. A failed request leaves the current value.
     */
    private fun loadSocialProjects() {
        viewModelScope.launch(ioDispatcher) {
            // collectLatest cancels a load still in flight when the enabled flag flips, so an
            // older result cannot overwrite a newer state.
            businessDataStore.businessInfoFlow().map { it.socialProjectsEnabled }.distinctUntilChanged().collectLatest { enabled ->
                if (!enabled) {
                    socialProjectCount.value = SocialProjectCount.NoProjects
                    return@collectLatest
                }
                // Only totalItemsCount is read from each response. For example, 0 active and 3
                // finished gives FinishedProjects(3), while 0 and 0 gives NoProjects.
                socialProjectInteractor.loadSocialProjects(null, SocialProjectStatus.ACTIVE, 1, 1).getOrNull()?.totalItemsCount?.let { count ->
                    val newCount = if (count > 0) SocialProjectCount.ActiveProjects(count) else {
                        // With no active project the finished ones (finished and finished manually) are told.
                        val finished = socialProjectInteractor.loadSocialProjects(
                            null, SocialProjectStatus.FINISHED_AND_FINISHED_MANUALLY, 1, 1
                        ).getOrNull()?.totalItemsCount ?: 0
                        if (finished > 0) SocialProjectCount.FinishedProjects(finished) else SocialProjectCount.NoProjects
                    }
                    // Compared with the previous value before it is replaced: a new project or a
                    // changed count of active ones unhides the social project button.
                    if (newCount is SocialProjectCount.ActiveProjects && newCount != socialProjectCount.value) {
                        // Writes the whole business info back with only the button flag cleared.
                        // The map and distinctUntilChanged on socialProjectsEnabled above keep
                        // this write from restarting the load.
                        businessDataStore.saveBusinessInfo(businessDataStore.businessInfo().toBuilder().setHideSocialProjectButton(false).build())
                    }
                    socialProjectCount.value = newCount
                }
            }
        }
    }

    private fun loadQrCode() {
        viewModelScope.launch {
            consumerInteractor.refreshConsumer()
        }
    }

    /**
     * Runs in order: stored last pre-order, then shop, then the server request on Dispatchers.IO,
     * then the status update. A missing pre-order or shop ends the check quietly, and only a
     * successful result is applied.
     */
    private fun checkIfPreOrderIsPaid() {
        viewModelScope.launch {
            ordersInteractor.getLastPreOrder()?.let { lastPreOrder ->
                fetchShop()?.let { shop ->
                    withContext(Dispatchers.IO) {
                        fetchPreOrder(lastPreOrder, shop)
                    }.onSuccessSuspend { preOrder ->
                        applyPreOrderStatus(lastPreOrder, preOrder)
                    }
                }
            }
        }
    }

    /**
     * A getter with no backing field, so the paging properties initialised above can call it
     * during construction. Each call builds a new config.
     */
    private val pagingConfig get() = createPagingConfig(10, 10, 5)

    /** The filter's types go as overall types or as promo types, as the filter says. */
    private fun promotionPages(interactor: PromotionsInteractor, shopId: Long?, cityId: Long?, filter: PromotionsFilter) =
        interactor.getPromotionsPaged(
            PromoSource.SHOP, shopId, cityId, null,
            filter.promoType?.joinToString(",")?.takeUnless { filter.isOverallType }, null,
            filter.promoType?.joinToString(",")?.takeIf { filter.isOverallType }, filter.promoOrderBy,
            10, 10, pagingConfig
        )

    /**
     * Lets the bundle be supplied at creation time while the other constructor parameters are
     * injected.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<HomeFragmentVM>
}
