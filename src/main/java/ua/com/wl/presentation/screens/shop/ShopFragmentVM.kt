package ua.com.wl.presentation.screens.shop

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.analytics.Analytics
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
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

    fun loadShop() {
        viewModelScope.launch {
            shopsInteractor.getShopDetail(shopId, null).onFailure { _messageEvent.value = it.message }
            shopsInteractor.fetchShop(shopId)?.let { _shop.value = it }
        }
    }

    fun refresh() {
        locationKey.value++
    }

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopFragmentVM>
}
