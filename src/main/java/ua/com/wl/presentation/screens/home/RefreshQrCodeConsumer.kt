/*
 * Refreshes the consumer record through the consumer interactor; returns nothing.
 */
package ua.com.wl.presentation.screens.home

private suspend fun HomeFragmentVM.refreshQrCodeConsumer() {
    consumerInteractor.refreshConsumer()
}
