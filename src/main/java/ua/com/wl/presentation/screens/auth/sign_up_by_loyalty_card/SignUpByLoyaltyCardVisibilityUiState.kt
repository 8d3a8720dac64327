package ua.com.wl.presentation.screens.auth.sign_up_by_loyalty_card

/**
 * Whether the sign-up card or the server error shows.
 */
sealed class SignUpByLoyaltyCardVisibilityUiState {
    data object ShowSignUpByLoyaltyCard : SignUpByLoyaltyCardVisibilityUiState()
    data object ShowSignUpByLoyaltyCardServerError : SignUpByLoyaltyCardVisibilityUiState()
}
