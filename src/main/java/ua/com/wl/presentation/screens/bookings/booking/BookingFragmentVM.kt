/*
 * Drives a booking detail screen by turning events pushed into uiEvents into UiState values, which
 * the uiState LiveData emits while it loads or cancels the reservation through BookingInteractor
 * on the IO dispatcher. The booking itself reaches the screen separately through the booking
 * stream. The screen's Bundle arguments choose the reservation and supply flags, and Factory lets
 * Dagger build the view model with that Bundle.
 */
package ua.com.wl.presentation.screens.bookings.booking

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveDataScope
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
import ua.com.wl.core.extensions.emitErrorState
import ua.com.wl.core.extensions.emitIdleState
import ua.com.wl.core.extensions.emitLoadingState
import ua.com.wl.core.extensions.emitSideEffectState
import ua.com.wl.core.extensions.emitState
import ua.com.wl.core.extensions.getCurrentState
import ua.com.wl.core.extensions.setNoneEvent
import ua.com.wl.core.extensions.lifecycle.viewModelContext
import ua.com.wl.core.extensions.lifecycle.viewModelIoContext
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.domain.interactors.BookingInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.utils.ioDispatcher

class BookingFragmentVM @AssistedInject constructor(
    @Assisted arguments: Bundle,
    application: Application,
    val bookingInteractor: BookingInteractor,
    val configurator: Configurator,
    shopsInteractor: ShopsInteractor
) : StatelessFragmentViewModel<Application>(application) {

    val hasShops = shopsInteractor.isChainSelectionEnabled()
    /**
     * Bundle getters return false and 0 when a key is absent, so a missing id makes every call use
     * reservation 0.
     */
    val fromHome = arguments.getBoolean("home")
    val reservationId = arguments.getLong("table_reservation_id")

    /**
     * Starting at LOAD makes the first collection in uiState load the booking at once. A StateFlow
     * drops a value equal to its current one, so an event has to be replaced before the same event
     * can fire again.
     */
    val uiEvents = MutableStateFlow<UiEvent>(UiEvent.LOAD)

    /**
     * The 5000 ms timeout keeps the collector running that long after the last observer stops, so
     * a quick configuration change does not restart it. collectLatest cancels a running load or
     * reject when a newer event arrives.
     */
    val uiState = liveData<UiState<*>>(viewModelContext(), 5000L) {
        uiEvents.collectLatest { event ->
            when (event) {
                is UiEvent.LOAD -> loadBooking()
                is UiEvent.REFRESH -> loadBooking(true)
                is BookingUiEvent.REJECT -> rejectBooking()
            }
        }
    }

    /**
     * The loaded reservation reaches the screen through this stream, because loadBooking emits
     * only states and never the booking data.
     */
    val booking = bookingInteractor.observeBooking(reservationId).asLiveData(viewModelIoContext())

    private suspend fun LiveDataScope<UiState<*>>.loadBooking(fromSwipeRefresh: Boolean = false) {
        emitLoadingState(fromSwipeRefresh)
        withContext(ioDispatcher) { bookingInteractor.getBooking(reservationId) }
            .onIsSuccess { emitIdleState() }
            .onSuccessSuspend { emitEmptySuccessState() }
            .onFailureSuspend { emitErrorState(it) }
            .onIsSuccess {
                // Clearing the event lets a later REFRESH, equal to a past one, reach the
                // collector again.
                uiEvents.setNoneEvent()
                emitEmptyState()
            }
    }

    // Shows the rejection as a side effect on top of the current state, then restores that state
    private suspend fun LiveDataScope<UiState<*>>.rejectBooking() {
        // With no displayed state there is nothing to restore, so the reject is skipped.
        val currentState = uiState.getCurrentState() ?: return
        emitSideEffectState(currentState, BookingUiState.REJECTING)
        withContext(ioDispatcher) { bookingInteractor.cancelBooking(reservationId) }
            .onSuccessSuspend { emitSideEffectState(currentState, BookingUiState.Rejected(null, true)) }
            .onFailureSuspend { emitSideEffectState(currentState, BookingUiState.Rejected(it, false)) }
            .onIsSuccess {
                uiEvents.setNoneEvent()
                emitState(currentState)
            }
    }

    /**
     * Dagger supplies every constructor parameter except the Bundle, which the caller passes
     * through this factory.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<BookingFragmentVM>
}
