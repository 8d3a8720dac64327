/*
 * Click callback for the booking entry that opens the booking destination, or shows the dialog
 * instead when the user is logged in without registration.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import androidx.recyclerview.widget.a_2
import io.uployal.brokenbro.R

class BookClickAction(
    private val isLogWithoutRegistration: Boolean,
    private val navController: NavController?,
    private val showLoginWithoutRegistrationDialog: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!isLogWithoutRegistration) {
            // The booking destination id and the controller are handed on only when a controller
            // exists.
            navController?.let { controller -> a_2.n(R.id.book, controller) }
        } else {
            showLoginWithoutRegistrationDialog()
        }
    }
}
