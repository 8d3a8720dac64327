/*
 * The sign-up form's inputs as events, each carrying the single value the user picked or typed;
 * the city goes by its id.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import ua.com.wl.presentation.screens.UiEvent

sealed class SignUpUiEvent : UiEvent() {
    data class City(val id: Long) : SignUpUiEvent()
    data class SmsCode(val code: String) : SignUpUiEvent()
    data class Name(val name: String) : SignUpUiEvent()
    data class Email(val email: String) : SignUpUiEvent()
    data class InviteCode(val code: String) : SignUpUiEvent()
}
