package ua.com.wl.presentation.screens.auth.sign_in

import ua.com.wl.presentation.screens.auth.SignUiState

/**
 * What the sign-in request achieved, besides the sent code of [SignUiState].
 */
abstract class SignInUiState : SignUiState() {
    data object SignedIn : SignInUiState()
}
