package ua.com.wl.presentation.screens.auth.sign_up

import ua.com.wl.presentation.screens.auth.SignUiState

/**
 * What the sign-up requests achieved, besides the sent code of [SignUiState].
 */
abstract class SignUpUiState : SignUiState() {
    data object SignedUp : SignUpUiState()
    /** The number has no single loyalty card yet: the user picks or creates one. */
    data object SignUpByLoyaltyCard : SignUpUiState()
}
