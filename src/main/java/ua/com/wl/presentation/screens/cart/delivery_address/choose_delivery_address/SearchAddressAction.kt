/*
 * Starts address search from the current result: seeds the query with the delivery address, which
 * may be null, clears the house number, then passes true to isDeliveryAddress.setBooleanState.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class SearchAddressAction(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val deliveryAddress: State<String?>,
    private val isDeliveryAddress: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        viewModel.onQueryChange(deliveryAddress.value)
        viewModel.onHouseNumberChange("")
        isDeliveryAddress.setBooleanState(true)
    }

}
