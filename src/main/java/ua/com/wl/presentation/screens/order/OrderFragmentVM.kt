/*
 * Exposes one order from the local store as LiveData and asks the backend for it once at creation.
 * The refreshed order reaches order and bonuses through observeOrder, not through the value
 * refresh returns.
 */
package ua.com.wl.presentation.screens.order

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.store.proto.BusinessDataStore
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * One closed order ("order_id"): shown from the database, where loading it from the backend puts
 * it; its promotions are the bonuses it brought.
 */
class OrderFragmentVM(
    bundle: Bundle?,
    application: Application,
    private val ordersInteractor: OrdersInteractor,
    val configurator: Configurator,
    val businessDataStore: BusinessDataStore,
    val formatter: CurrencyFormatter,
) : StatelessFragmentViewModel<Application>(application) {

    fun interface Factory : ExtraAssistedStatelessViewModelFactory<OrderFragmentVM>

    /**
     * The id is 0 only when there is no bundle; a bundle without the key also gives 0 from
     * getLong.
     */
    private val orderId = bundle?.getLong("order_id") ?: 0L

    val order = ordersInteractor.observeOrder(orderId).asLiveData()

    /**
     * A null order maps to an empty list, so observers never receive null here.
     */
    val bonuses = order.map { it?.promotions.orEmpty() }

    init {
        refresh()
    }

    /**
     * Returns the Job. The request runs on the IO dispatcher and is cancelled together with the
     * view model.
     */
    fun refresh() = viewModelScope.launch(ioDispatcher) { ordersInteractor.getOrder(orderId) }
}
