package ua.com.wl.presentation.screens.bookings.booking

/**
 * Cancelling the booking: under way, then done (silently) or refused with its error.
 */
sealed class BookingUiState {
    data object REJECTING : BookingUiState()
    data class Rejected(val error: Throwable?, val isSilent: Boolean) : BookingUiState()
}
