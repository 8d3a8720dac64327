package ua.com.wl.presentation.screens.offer

/** The offer screen's side states (over its loaded state): bonuses being collected, and the outcome. */
sealed class OfferUiState {

    data object BonusesCollecting : OfferUiState()

    data class BonusesCollected(val success: Boolean, val error: Throwable? = null) : OfferUiState()
}
