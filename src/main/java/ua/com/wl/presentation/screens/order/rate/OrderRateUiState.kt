package ua.com.wl.presentation.screens.order.rate

/**
 * The rating's side effects: the request is under way, then it is done (or failed with [error]).
 */
sealed class OrderRateUiState {
    data object OrderRating : OrderRateUiState()
    data class OrderRated(val error: Throwable?, val success: Boolean) : OrderRateUiState()
}
