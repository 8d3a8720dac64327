/*
 * Ends a search. It emits the HouseNumber search state, disables search and restores the query to
 * the selected delivery address's street name, or to null when no address is selected.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

internal class SearchReset(private val viewModel: ChooseDeliveryAddressFragmentVM) : () -> Unit {
    override fun invoke() {
        val state = PlacesSearchState.HouseNumber
        viewModel.emitPlacesSearchState(state)
        viewModel.searchEnabled.value = false
        viewModel.searchQuery.value = viewModel.selectedDeliveryAddress.value?.streetName
    }
}
