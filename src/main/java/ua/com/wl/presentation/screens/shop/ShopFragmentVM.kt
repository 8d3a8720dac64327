package ua.com.wl.presentation.screens.shop

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.AssistedFactory
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardReceiptResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopRewardRegularResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.shop.shop_rewards.ShopRewardsUiEvents
import ua.com.wl.utils.CurrencyFormatter

/**
 * The shop of the "shop_id" argument: fetched from the server (which stores it) and read back
 * from the database; [refresh] bumps [locationKey], on which the screen loads again.
 */
class ShopFragmentVM(
    bundle: Bundle,
    application: Application,
    private val shopsInteractor: ShopsInteractor,
    val configurator: Configurator,
    val analytics: Analytics,
    val currencyFormatter: CurrencyFormatter
) : StatelessFragmentViewModel<Application>(application) {

    private val shopId = bundle.getLong("shop_id")

    private val _shop = MutableLiveData<Shop>()
    val shop: LiveData<Shop> = _shop

    private val _messageEvent = MutableLiveData<String?>()
    val messageEvent: LiveData<String?> = _messageEvent

    val screenState = MutableStateFlow<UiEvent>(UiEvent.NONE)

    /** The title resource of the reward the user opened, null when none is open. */
    val rewardTarget = MutableStateFlow<Int?>(null)

    val locationKey = MutableStateFlow(0)

    /** The rewards sheet's loading state and the shop's rewards it lists. */
    val uiState = MutableLiveData<UiState<*>>()
    val shopRewardsReceipt = MutableLiveData<List<ShopRewardReceiptResponse>>()
    val shopRewardRegular = MutableLiveData<List<ShopRewardRegularResponse>>()

    /** The sheet of the reward in [rewardTarget]: its rewards load as it opens. */
    val shopRewardsUiEvent = MutableStateFlow<ShopRewardsUiEvents>(ShopRewardsUiEvents.None)

    fun loadShop() {
        viewModelScope.launch {
            shopsInteractor.getShopDetail(shopId, null).onFailure { _messageEvent.value = it.message }
            shopsInteractor.fetchShop(shopId)?.let { _shop.value = it }
        }
    }

    fun refresh() {
        locationKey.value++
    }

    /** Opens the sheet of the reward whose title [target] is (null closes it) and loads its rewards. */
    fun openRewards(target: Int?) {
        shopRewardsUiEvent.value = when (target) {
            R.string.ESTABLISHMENT_REWARD_BUTTON_TITLE -> ShopRewardsUiEvents.ShopRewardRegular
            R.string.ESTABLISHMENT_CASHBACK_BUTTON_TITLE -> ShopRewardsUiEvents.ShopRewardReceipt
            R.string.ESTABLISHMENT_HAPPY_HOURS_BUTTON_TITLE -> ShopRewardsUiEvents.ShopHappyHours
            else -> ShopRewardsUiEvents.None
        }
        loadRewards()
    }

    private fun loadRewards() {
        val event = shopRewardsUiEvent.value
        if (event != ShopRewardsUiEvents.ShopRewardReceipt && event != ShopRewardsUiEvents.ShopRewardRegular) return
        uiState.value = UiState.Loading<Any?>(false)
        viewModelScope.launch {
            if (event == ShopRewardsUiEvents.ShopRewardReceipt) {
                shopsInteractor.getShopRewardsReceipt(shopId)
                    .onSuccess { shopRewardsReceipt.value = it; uiState.value = UiState.Success(it) }
                    .onFailure { uiState.value = UiState.Failure<Any?>(it) }
            } else {
                shopsInteractor.getShopRewardsRegular(shopId)
                    .onSuccess { shopRewardRegular.value = it; uiState.value = UiState.Success(it) }
                    .onFailure { uiState.value = UiState.Failure<Any?>(it) }
            }
        }
    }

    fun onRefresh() = loadRewards()

    fun onRetry() = loadRewards()

    fun retry() = loadRewards()

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopFragmentVM>
}
