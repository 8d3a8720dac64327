package ua.com.wl.presentation.screens.bookings.book

/**
 * What booking a table achieved, besides loading and failure.
 */
sealed class BookUiState {
    data class Created(val tableReservationId: Long) : BookUiState()
    data object DELETED : BookUiState()
    data class Alert(val title: String, val message: String) : BookUiState()
}
