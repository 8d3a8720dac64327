/*
 * Forwards each search text change, null included, unchanged to the view model's onQueryChange.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

internal class QueryChangeHandler(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        viewModel.onQueryChange(value)
    }

}
