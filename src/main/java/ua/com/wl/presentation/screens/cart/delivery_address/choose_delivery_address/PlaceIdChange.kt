/*
 * Callback that writes the chosen place id, null included, straight into the view model's placeId
 * state.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

internal class PlaceIdChange(private val viewModel: ChooseDeliveryAddressFragmentVM) : (String?) -> Unit {
    override fun invoke(placeId: String?) {
        viewModel.placeId.value = placeId
    }
}
