/*
 * Adapts the platform geocoder's listener to two Kotlin callbacks, turning a result or an error
 * into onSuccess or onFailure.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

import android.location.Address
import android.location.Geocoder

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng

class AddressGeocodeListener(
    private val onSuccess: (DeliveryAddress) -> Unit,
    private val location: LatLng,
    private val onFailure: (Throwable) -> Unit,
) : Geocoder.GeocodeListener {
    override fun onError(errorMessage: String?) {
        // The geocoder's message is dropped; callers only get an ApiException with the
        // internal-error status.
        onFailure(ApiException(Status.RESULT_INTERNAL_ERROR))
    }

    override fun onGeocode(addresses: MutableList<Address>) {
        // An empty list yields null, which is still passed on with the queried location rather
        // than reported as failure.
        val address: Address? = addresses.firstOrNull()
        onSuccess(toDeliveryAddress(address, location))
    }
}
