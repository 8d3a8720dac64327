/*
 * Back action for the address picker. When a user location is known, it resets the view model's
 * search query, place id and search flag and sets the delivery-address flag to false, so the user
 * stays on the map. With no location it calls r on the navigation controller, and a null
 * controller does nothing.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.google.android.gms.maps.model.LatLng

internal class BackOrClearSearch(
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val navController: NavController?,
    private val userLocation: State<LatLng?>,
    private val isDeliveryAddress: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // With a known location the search is cleared, otherwise the screen is left
        userLocation.value?.run {
            viewModel.searchQuery.value = null
            viewModel.placeId.value = null
            viewModel.searchEnabled.value = false
            isDeliveryAddress.setBooleanState(false)
        } ?: (navController?.r())
    }
}
