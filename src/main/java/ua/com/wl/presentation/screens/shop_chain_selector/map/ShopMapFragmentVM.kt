/*
 * Loads the shops of the consumer's native city when the view model is created, passing the user's
 * coordinates when they parse. It then resolves each listed item to a full Shop through fetchShop.
 * selectShop records an id and looks it up in the loaded list. After each load the stored id is
 * applied again, so a shop given in the arguments, or tapped before the list arrived, is found
 * once it is there. uiState moves through Loading to Success or Failure.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiState

/**
 * The shops of the consumer's city on a map, opened from a shop of the selector ("shop_id" is
 * selected first); "current_location" is the user's "latitude;longitude", when known.
 */
class ShopMapFragmentVM @AssistedInject constructor(
    @Assisted extras: Bundle,
    application: Application,
    private val shopsInteractor: ShopsInteractor,
    private val configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ShopMapFragmentVM>

    val userLocation: String? = extras.getString("current_location")

    /**
     * The -1L default stands for no shop and becomes null. For example, a missing key gives null
     * and 42 gives 42.
     */
    private val selectedShopId = MutableStateFlow(extras.getLong("shop_id", -1L).takeIf { it != -1L })

    val selectedShop = MutableLiveData<Shop?>()

    val visibleShops = MutableStateFlow<List<Shop>>(emptyList())

    val uiState = MutableStateFlow<UiState<*>>(UiState.NONE)

    init {
        collectShops()
    }

    fun collectShops() {
        viewModelScope.launch {
            uiState.value = UiState.Loading<Any?>(false)
            // For example, "50.45;30.52" yields two numbers, and both are passed. "abc;30.52"
            // keeps one number and "1;2;3" keeps three, so either fails the size check, and both
            // coordinates go as null.
            val coordinates = userLocation?.split(";")?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
            shopsInteractor.getShops(shopsInteractor.getNativeCity().getOrNull()?.id, null, configurator.isPendingShopAllowed(),
                100, null, coordinates?.get(0), coordinates?.get(1), false, false)
                .onSuccessSuspend { page ->
                    visibleShops.value = page?.items.orEmpty().mapNotNull { shopsInteractor.fetchShop(it.id) }
                    selectShop(selectedShopId.value)
                    uiState.value = UiState.Success<Any?>(null)
                }
                .onFailure { uiState.value = UiState.Failure<Any?>(it) }
        }
    }

    /** The shop whose marker was tapped; null when the map was tapped elsewhere. */
    fun selectShop(shopId: Long?) {
        selectedShopId.value = shopId
        // An id that is null or not in the list leaves selectedShop null, while selectedShopId
        // still keeps the id for the next load.
        selectedShop.value = visibleShops.value.firstOrNull { it.id == shopId }
    }
}
