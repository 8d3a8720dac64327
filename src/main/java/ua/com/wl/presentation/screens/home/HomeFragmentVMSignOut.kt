/*
 * Signs out through the auth interactor, passing false.
 */
package ua.com.wl.presentation.screens.home

internal suspend fun HomeFragmentVM.signOutAuthBody() {
    authInteractor.signOut(false)
}
