package ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card

/**
 * Which of the card layouts shows: the scan prompt, the scanned number, or the number not found.
 */
sealed class SignUpByLoyaltyCardUiState {
    data object ScanBarcodeLayout : SignUpByLoyaltyCardUiState()
    data object BarcodeLayout : SignUpByLoyaltyCardUiState()
    data object BarcodeNotFoundLayout : SignUpByLoyaltyCardUiState()
}
