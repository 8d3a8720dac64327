/*
 * Loads one promotion and pages its offers for the promotion screen. Setting uiEvent drives the
 * work: the uiState builder handles LOAD by fetching the promotion on the IO dispatcher. It then
 * fills promotion, fires observeTrigger and emits Success or Failure. The offer paging flow is
 * built once at construction from the same promotion and shop ids. The cart and sign-out calls are
 * launched in viewModelScope and report nothing back.
 */
package ua.com.wl.presentation.screens.promotion

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.promotion.PromotionResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.OffersSource
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.PagingUiState
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.ioDispatcher

/**
 * One promotion ("promotion_id") and its offers in the shop "shop_id" (every shop when 0), loaded
 * on the LOAD event; its offers go to the cart of that shop.
 */
class PromotionFragmentVM @AssistedInject constructor(
    @Assisted args: Bundle?,
    application: Application,
    private val authInteractor: AuthInteractor,
    private val cartInteractor: CartInteractor,
    val configurator: Configurator,
    private val shopsInteractor: ShopsInteractor,
    offersInteractor: OffersInteractor,
    private val promotionsInteractor: PromotionsInteractor,
    businessDataStore: BusinessDataStore,
    val analytics: Analytics,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * A null bundle or a missing key gives 0, since Bundle.getLong defaults to 0.
     */
    private val promotionId = args?.getLong("promotion_id") ?: 0L
    private val shopId = args?.getLong("shop_id") ?: 0L

    val promotion = MutableLiveData<PromotionResponse?>()

    val shopPrefsLiveData = businessDataStore.businessInfoFlow().asLiveData()

    /**
     * Starts as NONE; nothing in this class writes it.
     */
    val pagingUiState = MutableStateFlow<PagingUiState>(PagingUiState.NONE)

    /** Emits once a promotion has loaded; the screen then collects its offers. */
    val observeTrigger = MutableLiveData<Unit>()

    /**
     * A shopId of 0 or less asks for chain-wide offers with no source id. For example, shopId 12
     * gives source SHOP with sourceId 12.
     */
    val pagingData = offersInteractor.getPromoOffersPaged(
        source = if (shopId > 0) OffersSource.SHOP else OffersSource.CHAIN,
        sourceId = shopId.takeIf { it > 0 },
        promotionId = promotionId,
        config = createPagingConfig(20, 20, 5)
    ).cachedIn(viewModelScope)

    /**
     * Starts as LOAD, so the promotion loads as soon as uiState is first observed.
     */
    val uiEvent = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    /** Each handled event is reset to NONE, so the same event set again is handled again. */
    val uiState: LiveData<UiState<Unit>> = liveData(viewModelContext()) {
        // collectLatest cancels handling that is still running when a newer event arrives.
        uiEvent.collectLatest { event ->
            if (event == UiEvent.LOAD) loadPromotion()
            uiEvent.value = UiEvent.NONE
        }
    }

    private suspend fun LiveDataScope<UiState<Unit>>.loadPromotion() {
        // The loading state is emitted before the request, so the screen shows it at once.
        emit(UiState.Loading(false))
        withContext(ioDispatcher) { promotionsInteractor.loadPromotion(promotionId) }
            .onSuccessSuspend {
                // The body can be null, and then promotion holds null while the load still counts
                // as a success.
                promotion.value = it?.body()
                // The promotion is set before the trigger fires, so trigger observers already see
                // it.
                observeTrigger.value = Unit
                emit(UiState.Success(null))
            }
            .onFailureSuspend { emit(UiState.Failure(it)) }
    }

    suspend fun getShop(): Shop? = withContext(ioDispatcher) { shopsInteractor.fetchShop(shopId) }

    fun incOfferPreOrderCounter(offerId: Long, offerWeight: Float?) {
        viewModelScope.launch(ioDispatcher) {
            // Fire-and-forget: the coroutine is cancelled with the view model, and its result is
            // not reported.
            cartInteractor.addCartItem(shopId, offerId, offerWeight)
        }
    }

    fun decOfferPreOrderCounter(offerId: Long, offerWeight: Float?) {
        viewModelScope.launch(ioDispatcher) {
            cartInteractor.updateCartItem(shopId, offerId, offerWeight)
        }
    }

    fun signOut() {
        viewModelScope.launch(ioDispatcher) {
            authInteractor.signOut(false)
        }
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<PromotionFragmentVM>
}
