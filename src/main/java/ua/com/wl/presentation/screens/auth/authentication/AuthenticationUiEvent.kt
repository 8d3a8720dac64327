/*
 * Carries a phone number string as the authentication screen's event.
 */
package ua.com.wl.presentation.screens.auth.authentication

import ua.com.wl.presentation.screens.UiEvent

sealed class AuthenticationUiEvent : UiEvent() {
    data class PhoneNumber(val number: String) : AuthenticationUiEvent()
}
