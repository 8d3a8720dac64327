/*
 * A code, typed or read from an SMS, that is sent to SignInFragmentVM.uiEvents.
 */
package ua.com.wl.presentation.screens.auth.sign_in

import ua.com.wl.presentation.screens.UiEvent

sealed class SignInUiEvent : UiEvent() {
    data class SmsCode(val code: String) : SignInUiEvent()
}
