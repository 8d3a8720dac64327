/*
 * Callback that forwards each house-number edit, null included, to the view model's
 * onHouseNumberChange.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

internal class HouseNumberChange(private val viewModel: ChooseDeliveryAddressFragmentVM) : (String?) -> Unit {
    override fun invoke(houseNumber: String?) {
        viewModel.onHouseNumberChange(houseNumber)
    }
}
