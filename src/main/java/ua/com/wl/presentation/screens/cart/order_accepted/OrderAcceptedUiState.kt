/*
 * States read by OrderAcceptedSubmitAction; OnlinePayment carries the order id, payload and
 * optional pre-order version that are passed to the payment activity.
 */
package ua.com.wl.presentation.screens.cart.order_accepted

/**
 * UI state
 * */
sealed class OrderAcceptedUiState {
    data class Created(
        val isReady: Boolean,
    ) : OrderAcceptedUiState()

    data class OnlinePayment(
        val orderId: Long,
        val payload: String,
        val preOrderVersion: String?,
        val isReady: Boolean,
    ) : OrderAcceptedUiState()
}
