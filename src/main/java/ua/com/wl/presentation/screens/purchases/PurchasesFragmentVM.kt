package ua.com.wl.presentation.screens.purchases

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.utils.createPagingConfig
import ua.com.wl.utils.CurrencyFormatter
import ua.com.wl.utils.ioDispatcher

/**
 * The consumer's purchases: the closed orders (kept in the database by their remote mediator) and
 * the pre-orders, both paged; the tab last shown; the profile for the toolbar's unread dot.
 */
class PurchasesFragmentVM(
    application: Application,
    val configurator: Configurator,
    val currencyFormatter: CurrencyFormatter,
    ordersInteractor: OrdersInteractor,
    consumerInteractor: ConsumerInteractor,
    private val authInteractor: AuthInteractor,
) : StatelessFragmentViewModel<Application>(application) {

    val template = MutableStateFlow(configurator.getTemplate())

    val pageFlow = MutableStateFlow(0)

    val profile = consumerInteractor.observeProfile().asLiveData()

    // The interactors' first argument is the first page (the mediator's and the source's first key).
    val ordersPagingData = ordersInteractor
        .getOrdersPaged(1, createPagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, prefetchDistance = 5))
        .cachedIn(viewModelScope)

    val pagingData = ordersInteractor
        .getActiveOrdersPaged(1, createPagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE, prefetchDistance = 5))
        .cachedIn(viewModelScope)

    fun signOut() {
        viewModelScope.launch(ioDispatcher) { authInteractor.signOut(false) }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
