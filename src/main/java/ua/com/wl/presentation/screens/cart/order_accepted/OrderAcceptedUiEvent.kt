/*
 * Events passed to the view model's sendUiEvent: DELETE, or Submit with a readiness flag.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

/**
 * UI events
 * */
sealed class OrderAcceptedUiEvent {
    data object DELETE : OrderAcceptedUiEvent()
    data class Submit(val isReady: Boolean) : OrderAcceptedUiEvent()
}
