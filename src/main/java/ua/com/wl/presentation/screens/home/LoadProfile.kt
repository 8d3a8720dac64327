/*
 * Loads the consumer's settings through the consumer interactor; returns nothing.
 */
package ua.com.wl.presentation.screens.home

private suspend fun HomeFragmentVM.loadProfile() {
    consumerInteractor.loadSettings()
}
