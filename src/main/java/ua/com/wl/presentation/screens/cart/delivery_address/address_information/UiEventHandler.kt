/*
 * Forwards every AddressInformationUiEvent to the view model's onUiEvent; because the class is
 * private, only this file can use it.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

private class UiEventHandler(
    private val viewModel: AddressInformationFragmentVM,
) : (AddressInformationUiEvent) -> Unit {
    override fun invoke(uiEvent: AddressInformationUiEvent) {
        viewModel.onUiEvent(uiEvent)
    }
}
