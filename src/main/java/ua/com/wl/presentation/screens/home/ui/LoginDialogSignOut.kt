/*
 * Wraps the view model's sign-out call as a no-argument function object.
 */
package ua.com.wl.presentation.screens.home.ui

import ua.com.wl.presentation.screens.home.HomeFragmentVM

class LoginDialogSignOut(
    private val viewModel: HomeFragmentVM
) : () -> Unit {
    override fun invoke() {
        viewModel.signOut()
    }
}
