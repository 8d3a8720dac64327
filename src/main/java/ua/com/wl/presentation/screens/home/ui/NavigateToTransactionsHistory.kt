/*
 * Transactions-history click handler: registered users are navigated there, while a
 * login-without-registration session calls the supplied dialog callback instead, and a null
 * controller skips navigation.
 */
package ua.com.wl.presentation.screens.home.ui

import androidx.navigation.NavController
import io.uployal.brokenbro.R

internal class NavigateToTransactionsHistory(
    private val isLogWithoutRegistration: Boolean,
    private val controller: NavController?,
    private val showLoginWithoutRegistrationDialog: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        if (!isLogWithoutRegistration)
            controller?.navigate(R.id.transactionsHistory)
        else showLoginWithoutRegistrationDialog()
    }
}
