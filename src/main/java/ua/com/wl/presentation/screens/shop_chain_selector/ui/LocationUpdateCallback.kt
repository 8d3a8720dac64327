/*
 * Location result callback that writes the fix into the view model's city flow as a
 * "latitude;longitude" string, or null when no location arrived.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.location.Location
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM

internal class LocationUpdateCallback(
    private val viewModel: ShopChainSelectorFragmentVM,
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        if (location != null) {
            // For example, latitude 50.45 and longitude 30.52 become "50.45;30.52".
            viewModel.cityFlow.value = "${location.latitude};${location.longitude}"
        } else {
            viewModel.cityFlow.value = null
        }
    }

}
