/*
 * Lists the success results the fragment acts on: navigate to sign-in or sign-up with the phone
 * data, or log in without registration.
 */
package ua.com.wl.presentation.screens.auth.authentication

sealed class AuthenticationUiState {
    class SignIn(val phoneNumber: String?, val registrationWay: String, val identificationWayType: String, val digitNumber: Int?, val callId: String?) : AuthenticationUiState()
    class SignUp(val phoneNumber: String?, val registrationWay: String, val identificationWayType: String, val digitNumber: Int?, val callId: String?) : AuthenticationUiState()
    /**
     * Carries no data, so the fragment only checks its type.
     */
    data object LoginWithoutRegistration : AuthenticationUiState()
}
