/*
 * The booking screen's only event: REJECT, asking to cancel the booking.
 */
package ua.com.wl.presentation.screens.bookings.booking

import ua.com.wl.presentation.screens.UiEvent

sealed class BookingUiEvent : UiEvent() {
    data object REJECT : BookingUiEvent()
}
