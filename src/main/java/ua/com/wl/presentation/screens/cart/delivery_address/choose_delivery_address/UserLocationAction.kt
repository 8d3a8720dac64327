/*
 * Builds a callback that turns a received Location into a LatLng and passes it to the view model;
 * a null location is ignored.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.location.Location
import com.google.android.gms.maps.model.LatLng

internal fun userLocationAction(
    viewModel: ChooseDeliveryAddressFragmentVM,
): (Location?) -> Unit = { location ->
    location?.also { l ->
        LatLng(l.latitude, l.longitude).also { latLng ->
            viewModel.setUserLocation(latLng)
        }
    }
}
