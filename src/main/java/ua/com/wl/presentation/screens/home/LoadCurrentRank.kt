/*
 * Asks the consumer interactor to set its default language; returns nothing.
 */
package ua.com.wl.presentation.screens.home

private suspend fun HomeFragmentVM.loadCurrentRank() {
    consumerInteractor.setDefaultLanguage()
}
