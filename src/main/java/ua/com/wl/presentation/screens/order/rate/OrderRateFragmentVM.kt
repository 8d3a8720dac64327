/*
 * Drives a screen for rating one order whose id is read from the argument bundle under "rate_id".
 * UI actions are pushed into the events state flow, and the uiState live data collects it and
 * turns each event into a load, a rating request or an update of the rating and comment fields.
 * Loading prefills those fields from any rate already stored on the order. Rating sends their
 * current values and reports the outcome as a side-effect state layered on the last state.
 */
package ua.com.wl.presentation.screens.order.rate

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.extensions.emitEmptyState
import ua.com.wl.core.extensions.emitEmptySuccessState
import ua.com.wl.core.extensions.emitFailureState
import ua.com.wl.core.extensions.emitIdleState
import ua.com.wl.core.extensions.emitLoadingState
import ua.com.wl.core.extensions.emitSideEffectState
import ua.com.wl.core.extensions.getCurrentState
import ua.com.wl.core.extensions.setNoneEvent
import ua.com.wl.core.extensions.lifecycle.requireValue
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.api.requests.orders.order.RateOrderRequest
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.OrdersInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class OrderRateFragmentVM @AssistedInject constructor(
    @Assisted bundle: Bundle,
    application: Application,
    private val ordersInteractor: OrdersInteractor,
    consumerInteractor: ConsumerInteractor,
    configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    /* Arguments */
    private val rateId = bundle.getLong("rate_id")

    /* Events */
    val events = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    /* State */
    val uiState = liveData<UiState<*>>(
        viewModelContext(),
        5000L
    ) {
        // collectLatest cancels a handler still running when a new event arrives, so a fast second
        // event abandons an unfinished load or rate call.
        events.collectLatest {
            when (it) {
                is UiEvent.LOAD -> loadOrder()
                is OrderRateUiEvent.RATE -> rateOrder()
                is OrderRateUiEvent.Rating -> rating.setValueOnAnyThread(it.value)
                is OrderRateUiEvent.Comment -> comment.setValueOnAnyThread(it.comment)
            }
        }
    }

    private suspend fun LiveDataScope<UiState<*>>.loadOrder() {
        emitLoadingState(false)

        // The call runs on the IO dispatcher, and the result callbacks then resume back in the
        // live data scope to emit states.
        withContext(ioDispatcher) { ordersInteractor.getOrder(rateId) }
            .onIsSuccess { emitIdleState() }
            .onSuccessSuspend { res ->
                res?.rate?.let {
                    // An existing rate on the order prefills both fields, so the screen opens
                    // showing the earlier rating and comment.
                    rating.setValueOnAnyThread(it.value)
                    comment.setValueOnAnyThread(it.comment)
                }
                emitEmptySuccessState()
            }
            .onFailureSuspend { emitFailureState(it) }
            .onIsSuccess {
                // A state flow replays its current value to each new collector, so whatever event
                // is left here is what a restarted block handles first.
                events.setNoneEvent()
                emitEmptyState()
            }
    }

    private suspend fun LiveDataScope<UiState<*>>.rateOrder() {
        // With no state emitted yet, rating does nothing and sends no request.
        val currentState = uiState.getCurrentState() ?: return
        emitSideEffectState(currentState, OrderRateUiState.OrderRating)

        withContext(ioDispatcher) {
            // The request takes whatever rating and comment the Rating and Comment events or the
            // load last stored.
            val request = RateOrderRequest(
                rating = rating.requireValue(),
                comment = comment.requireValue()
            )
            ordersInteractor.rateOrder(
                rateId,
                request
            )
        }.onSuccessSuspend {
            // Both outcomes keep the state captured before the call and only change the side
            // effect.
            emitSideEffectState(
                currentState,
                OrderRateUiState.OrderRated(
                    error = null,
                    success = true
                )
            )
        }.onFailureSuspend {
            emitSideEffectState(
                currentState,
                OrderRateUiState.OrderRated(
                    error = it,
                    success = false
                )
            )
        }
    }

    /* Data */
    val consumer = consumerInteractor.observeProfile().asLiveData(viewModelIoContext())

    val order = ordersInteractor.observeOrder(rateId).asLiveData(viewModelIoContext())

    /**
     * Although declared after uiState, these fields already exist when the live data block first
     * runs, because that block starts only once it is observed.
     */
    val rating = MutableLiveData<Int>()
    val comment = MutableLiveData<String>()

    /**
     * Dagger creates the view model through this factory, which supplies the argument bundle at
     * creation.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<OrderRateFragmentVM>
}
