/*
 * Runs the main screen's startup checks and keeps the cart in step with the current chain. On
 * creation it takes one of two paths. With login without registration it checks the city straight
 * away. Otherwise it sets the language, sends the FCM token or loads settings, checks the city,
 * then calls setPhone. The city check runs as a chain of suspend steps: the profile's city, then a
 * small page of shops, then whether the saved chain is listed, then the saved shop. Two flags read
 * once at construction steer every branch.
 */
package ua.com.wl.presentation.screens.main

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.livebus.LiveEvent
import ua.com.wl.archetype.mvvm.view.activity.StatelessActivityViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.android.getVersionName
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.utils.DeepLinksUtil
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * The bundle is supplied through the assisted Factory below; all other arguments come from Dagger.
 */
class MainActivityVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    private val application: Application,
    val configurator: Configurator,
    private val cartInteractor: CartInteractor,
    private val shopsInteractor: ShopsInteractor,
    private val consumerInteractor: ConsumerInteractor,
    val currencyFormatter: CurrencyFormatter,
) : StatelessActivityViewModel<Application>(application) {

    /**
     * Read once here, so a later change to this setting has no effect on this instance.
     */
    private val chainSelectionEnabled = shopsInteractor.isChainSelectionEnabled()
    /**
     * Defaults to false when the extra is absent; when true, onCreate skips the language, token
     * and deep-link steps.
     */
    val loginWithoutRegistration = bundle.getBoolean("LOGIN_WITHOUT_REGISTRATION", false)
    /**
     * Null when the extra is absent, which keeps the deep-link branch in onCreate from running.
     */
    private val deepLink = bundle.getString("data_string")

    /** The cart of the shop the cart events name (see onCreate). */
    @OptIn(ExperimentalCoroutinesApi::class)
    val chain = cartInteractor.getCartEvents()
        .flatMapLatest { shopId -> cartInteractor.observeCartStatus(shopId) }
        .asLiveData(viewModelIoContext())

    /**
     * As LiveData it collects on the IO context only while it has active observers.
     */
    val profileLiveData =
        consumerInteractor.observeBusinessInfo().asLiveData(viewModelIoContext())

    override fun onCreate(owner: LifecycleOwner) {
        // Runs on viewModelScope's main dispatcher, so steps are switched to IO explicitly; each
        // step waits for the one before it.
        viewModelScope.launch {
            if (loginWithoutRegistration) {
                checkCurrentCity()
                return@launch
            }
            withContext(Dispatchers.IO) { consumerInteractor.setDefaultLanguage() }
            updateProfile()
            withContext(Dispatchers.IO) { consumerInteractor.setPhone(application.getVersionName()) }
        }
        // Runs concurrently with the startup checks above, so the deep-linked shop may be set
        // before or after them.
        if (deepLink != null && !loginWithoutRegistration) {
            viewModelScope.launch(Dispatchers.IO) {
                // A link that parseTableCode cannot read yields null, and no shop is selected.
                DeepLinksUtil.parseTableCode(deepLink)?.let {
                    selectShop(it.shopId)
                }
            }
        }
        // distinctUntilChanged drops repeated chains, and collectLatest cancels an unfinished
        // selectCartItem when a new chain arrives; a null chain passes a null shop id.
        viewModelScope.launch {
            shopsInteractor.observeCurrentChain(
                searchEnabled = chainSelectionEnabled,
                pendingShopAllowed = configurator.isPendingShopAllowed()
            )
                .distinctUntilChanged().collectLatest {
                    cartInteractor.selectCartItem(it?.shopId)
                }
        }
        consumerInteractor.bindScope(viewModelScope)
    }

    /**
     * Example: with chain selection on, native city 4 and saved chain 7, getChains(4) returning
     * ids [3, 7] reselects chain 7, while [3] falls back to the saved shop. A failed getChains
     * does neither, because only onSuccess is handled.
     */
    private suspend fun checkCurrentChain() {
        val city = fetchNativeCity()
        val cityId = city?.id
        val chainId = fetchCurrentChainId()
        if (chainSelectionEnabled && cityId != null && chainId != null) {
            withContext(ioDispatcher){shopsInteractor.getChains(cityId)}
                .onSuccess { chainList ->
                    if (chainList?.items.orEmpty().any { it.id == chainId }) {
                        // Launched separately, so this function returns without waiting for the
                        // selection.
                        viewModelScope.launch { selectChain(chainId) }
                    } else {
                        viewModelScope.launch { checkCurrentShop() }
                    }
                }
        } else {
            checkCurrentShop()
        }
    }

    private suspend fun selectChain(chainId: Long) {
        shopsInteractor.selectChain(chainId)
    }

    private suspend fun selectShop(shopId: Long) {
        // The detail result is not read here; the shop is set whatever it returns.
        shopsInteractor.getShopDetail(shopId, null)
        shopsInteractor.setCurrentShop(
            shopId,
            chainSelectionEnabled,
            configurator.isPendingShopAllowed()
        )
    }

    private suspend fun updateProfile() {
        // A missing token makes the call below only load settings instead of sending the token
        // first. The city check runs only when that call yields a value.
        val fcmToken = withContext(Dispatchers.IO) { fetchFcmToken() }
        // setPushToken and loadSettings both return a result whose success value gates the city
        // check.
        withContext(Dispatchers.IO) {
            fcmToken?.let { token ->
                consumerInteractor.setPushToken(token)
            } ?: consumerInteractor.loadSettings()
        }.getOrNull()?.let {
            checkCurrentCity()
        }
    }

    /**
     * Without a city in the profile, the screen is asked to pick one. With a city, the shop page
     * size of 2 is just enough to tell zero shops from some.
     */
    private suspend fun checkCurrentCity() {
        val profile = fetchProfile()
        val cityId = profile?.cityId
        if (cityId != null) {
            withContext(ioDispatcher) {
                shopsInteractor.getShops(
                    cityId = cityId,
                    chainId = fetchCurrentChainId(),
                    pendingShopAllowed = configurator.isPendingShopAllowed(),
                    pageSize = 2,
                    query = null,
                    latitude = null,
                    longitude = null,
                    searchEnabled = chainSelectionEnabled,
                    loadCart = loginWithoutRegistration,
                )
            }.onSuccess { shops ->
                viewModelScope.launch { checkCityShops(shops) }
            }
        } else {
            // LiveData setValue must run on the main thread, so from any other thread no
            // RequireCity event is sent. A missing registered event also sends nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) { // check if it's main thread
                (liveBus.liveEvents[MainEvent.RequireCity::class] as LiveEvent<MainEvent.RequireCity>?)
                    ?.setValue(MainEvent.RequireCity.instance)
            }
        }
    }

    private suspend fun checkCityShops(shops: PagedResponse<ShopShortResponse<BaseShopPermissionsDto>>?) {
        // A null response counts as empty, so chains are loaded and the user is asked for a city.
        if (shops?.items.isNullOrEmpty()) {
            shopsInteractor.loadShopChains()
            if (Looper.myLooper() == Looper.getMainLooper()) { //check if it's main thread
                (liveBus.liveEvents[MainEvent.RequireCity::class] as LiveEvent<MainEvent.RequireCity>?)
                    ?.setValue(MainEvent.RequireCity.instance)
            }
        } else {
            checkCurrentChain()
        }
    }

    private suspend fun checkCurrentShop() {
        // With no saved shop nothing is checked or applied.
        val shopId = fetchCurrentShopId() ?: return
        withContext(ioDispatcher) {
            shopsInteractor.getShopDetail(shopId, null)
        }.onSuccess { shopDetail ->
            if (shopDetail != null) {
                // The shop is applied only when its detail loads and is non-null; a failed load
                // leaves it unapplied.
                viewModelScope.launch(ioDispatcher) { shopsInteractor.applyShop(shopId) }
            }
        }
    }

    /**
     * Null both when chain selection is off and when the current chain cannot be read.
     */
    private suspend fun fetchCurrentChainId(): Long? = if (chainSelectionEnabled) {
        shopsInteractor.getCurrentChain().getOrNull()?.chainId
    } else {
        null
    }

    private suspend fun fetchCurrentShopId(): Long? {
        return shopsInteractor.getCurrentShopChain(
            chainSelectionEnabled,
            configurator.isPendingShopAllowed()
        ).getOrNull()?.shopId
    }

    /**
     * Any exception from Firebase gives null, which makes updateProfile load settings instead of
     * sending a token.
     */
    private suspend fun fetchFcmToken(): String? = try {
        FirebaseMessaging.getInstance().token.await()
    } catch (e: Exception) {
        null
    }

    private suspend fun fetchNativeCity(): City? = shopsInteractor.getNativeCity().getOrNull()

    private suspend fun fetchProfile(): Profile? = consumerInteractor.getProfile().getOrNull()

    /**
     * Dagger builds the view model through this factory, passing the activity's extras as the
     * bundle.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<MainActivityVM>
}
