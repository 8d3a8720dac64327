/*
 * Loads one pre-order and its shop and exposes them with a loading state and error text. Loads are
 * driven by LOAD values on event or uiEvent. Both are observed forever from init, and setting
 * event there starts the first load at once. Each load runs on the IO dispatcher, sets preOrder
 * directly and posts the LiveData values to the main thread.
 */
package ua.com.wl.presentation.screens.pre_order

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.responses.orders.pre_order.PreOrderResponse
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * One pre-order ("pre_order_id") loaded from the backend with the shop it was placed at; a load
 * event (pull to refresh, a payment result) loads it again.
 */
class PreOrderFragmentVM(
    bundle: Bundle?,
    application: Application,
    private val ordersInteractor: OrdersInteractor,
    val configurator: Configurator,
    val currencyFormatter: CurrencyFormatter,
    private val shopsInteractor: ShopsInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    fun interface Factory : ExtraAssistedStatelessViewModelFactory<PreOrderFragmentVM>

    /**
     * The id is 0 only when there is no bundle; getLong also gives 0 for a missing key.
     */
    private val preOrderId = bundle?.getLong("pre_order_id") ?: 0L

    /**
     * A StateFlow, so it is set straight from the IO coroutine. It keeps the last response when a
     * later load fails.
     */
    val preOrder = MutableStateFlow<PreOrderResponse?>(null)
    val shop = MutableLiveData<Shop?>()
    val loadingState = MutableLiveData<UiState<Unit>>(UiState.Loading(false))
    val uiEvent = MutableLiveData<UiEvent>()
    val event = MutableLiveData<UiEvent>()
    val errorMessage = MutableLiveData<String?>()

    init {
        // LiveData does not skip equal values, so setting LOAD again starts another load, even
        // while one is still running.
        event.observeForever { if (it == UiEvent.LOAD) load() }
        uiEvent.observeForever { if (it == UiEvent.LOAD) load() }
        // Both observers are registered first, so this assignment reaches the event observer and
        // loads immediately.
        event.value = UiEvent.LOAD
    }

    private fun load() {
        viewModelScope.launch(ioDispatcher) {
            // On the first load no shop is known yet, so the version is null.
            val version = shop.value?.permissions?.featureVersion?.version
            ordersInteractor.getPreOrder(preOrderId, version)
                .onSuccessSuspend { response ->
                    val shopId = response?.shop?.id
                    // The shop is fetched only while none is held and the response names one.
                    if (shopId != null && shop.value == null) shop.postValue(shopsInteractor.fetchShop(shopId))
                    preOrder.value = response
                    // postValue delivers later on the main thread, so preOrder can hold the
                    // response before the shop and loadingState observers are updated.
                    loadingState.postValue(UiState.Success(Unit))
                }
                .onFailureSuspend {
                    // The message may be null.
                    errorMessage.postValue(it.message)
                    loadingState.postValue(UiState.Failure(it))
                }
        }
    }

    fun onRefresh(refreshing: MutableState<Boolean>) = refresh(this, refreshing)

    /**
     * preOrderResultHandler builds a handler for the given dialog state, and that handler is
     * applied to the result at once.
     */
    fun onActivityResult(result: ActivityResult, showDialog: MutableState<Boolean>) =
        preOrderResultHandler(this, showDialog)(result)

    /** The API declares no payment-status call: the loaded pre-order's payment is all there is. */
    @Suppress("UNUSED_PARAMETER")
    fun checkPaymentStatus(context: Context, response: PreOrderResponse?, showDialog: MutableState<Boolean>) = Unit
}
