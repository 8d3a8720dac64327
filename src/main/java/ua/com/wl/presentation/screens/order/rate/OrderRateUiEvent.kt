/*
 * Events an order-rating screen sends: a rating value, a comment text, and the RATE action.
 */
package ua.com.wl.presentation.screens.order.rate

import ua.com.wl.presentation.screens.UiEvent

sealed class OrderRateUiEvent: UiEvent() {
    data class Rating(val value: Int) : OrderRateUiEvent()
    data class Comment(val comment: String) : OrderRateUiEvent()
    data object RATE : OrderRateUiEvent()
}
