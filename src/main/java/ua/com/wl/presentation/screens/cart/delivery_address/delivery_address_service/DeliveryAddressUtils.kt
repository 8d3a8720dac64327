/*
 * Helpers that build a DeliveryAddress from a geocoder result plus coordinates, pick a named
 * Places address component, and render an address as one comma-separated display line.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent

/**
 * A null address still yields coordinates with all text fields null; city falls back to
 * subAdminArea when locality is missing.
 */
internal fun toDeliveryAddress(
    address: Address?,
    latLng : LatLng
) = DeliveryAddress(
    streetName = address?.thoroughfare,
    houseNumber = address?.subThoroughfare,
    city = address?.locality ?: address?.subAdminArea,
    country = address?.countryName,
    latitude = latLng.latitude,
    longitude = latLng.longitude
)

/**
 * Returns the first matching component's name, or null when nothing matches or the list is empty.
 */
internal fun findComponentByType(
    type: String,
    components: List<AddressComponent>,
) = components.firstOrNull { it.types.contains(type) }?.name


/**
 * Blank or null parts are dropped: street "Main", blank house, city "Kyiv", null country gives
 * "Main, Kyiv"; with no parts left the result is null, not an empty string.
 */
internal fun DeliveryAddress.formatAddress() = listOfNotNull(
    this.streetName?.takeIf { it.isNotBlank() },
    this.houseNumber?.takeIf { it.isNotBlank() },
    this.city?.takeIf { it.isNotBlank() },
    this.country?.takeIf { it.isNotBlank() }
)
    .takeIf { it.isNotEmpty() }
    ?.joinToString(", ")
