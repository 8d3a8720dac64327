/*
 * Writes the checkbox state straight into the view model's mutableShopSelected value, with no
 * event and no check.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.address_information

internal class SaveAddressChangeHandler(
    private val viewModel: AddressInformationFragmentVM,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.mutableShopSelected.value = isChecked
    }
}
