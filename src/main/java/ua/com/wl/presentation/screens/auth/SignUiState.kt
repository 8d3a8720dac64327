package ua.com.wl.presentation.screens.auth

/**
 * What a sign screen's request achieved; the sign-in and sign-up screens add their own outcomes.
 */
abstract class SignUiState {
    data object SmsSent : SignUiState()
}
