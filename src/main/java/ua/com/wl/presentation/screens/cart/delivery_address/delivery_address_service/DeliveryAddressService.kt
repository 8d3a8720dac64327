/*
 * Wraps the Android geocoder and the Places SDK to turn map points, place ids and typed queries
 * into delivery addresses or suggestions. Reverse geocoding is listener-based and asks for one
 * result, while the two Places calls are suspending functions that report through onSuccess and
 * onFailure instead of returning a value. The placeId in each AutocompleteResult from searchPlaces
 * is the id getPLaceDetail takes to build a full DeliveryAddress.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service

import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.api.net.kotlin.awaitFetchPlace
import com.google.android.libraries.places.api.net.kotlin.awaitFindAutocompletePredictions

import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Country

class DeliveryAddressService(
    val geocoder: Geocoder,
    val placesClient: PlacesClient,
    val configurator: Configurator
) {
    
    /** The address at [latLng], as the geocoder names it (the first of its answers). */
    fun getAddressFromLocation(
        latLng: LatLng,
        onSuccess: (DeliveryAddress) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // The listener overload of getFromLocation exists only from API 33; maxResults 1 fits the
        // listener reading just the first address.
        geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, AddressGeocodeListener(onSuccess, latLng, onFailure))
    }

    /**
     * Only location and address components are requested, so latitude and longitude are null when
     * the place has no location.
     */
    suspend fun getPLaceDetail(
        placeId: String,
        onSuccess: (DeliveryAddress) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // A fetch error reaches onFailure, but an exception thrown inside the fold's success
        // branch is not caught here. Without a street_number component the house number is the
        // last 1-5 digit token with an optional letter in the route: route "Khreshchatyk St 22A"
        // gives houseNumber "22A" and streetName the route with "22A" cut out, spaces kept. With
        // no match the street stays whole and houseNumber is null. City falls back from locality
        // to administrative_area_level_1.
        runCatching {
            placesClient.awaitFetchPlace(
                placeId,
                listOf(
                    Place.Field.LOCATION,
                    Place.Field.ADDRESS_COMPONENTS
                )
            )
        }.fold(
            onSuccess = { response ->
                val c = response.place.addressComponents?.asList().orEmpty()
                
                // --- улица + номер с фолбэком ---
                val streetWithType = findComponentByType("route", c)
                val streetNumberExplicit = findComponentByType("street_number", c)
                
                val streetNumberParsed = streetNumberExplicit ?: streetWithType?.let {
                    // берём последнее "число(+буква)" в строке
                    Regex("""\b\d{1,5}\p{L}?\b""")
                        .findAll(it)
                        .map { m -> m.value }
                        .lastOrNull()
                }
                
                val city = findComponentByType("locality", c)
                    ?: findComponentByType("administrative_area_level_1", c)
                val country = findComponentByType("country", c)
                val latitude = response.place.location?.latitude
                val longitude = response.place.location?.longitude
                val streetName = if (streetNumberExplicit != null) streetWithType else streetWithType?.let { s ->
                    Regex("""\b\d{1,5}\p{L}?\b""").findAll(s).lastOrNull()?.let { m -> s.removeRange(m.range) } ?: s
                }
                onSuccess(
                    DeliveryAddress(
                        streetName = streetName,
                        houseNumber = streetNumberParsed,
                        city = city,
                        country = country,
                        latitude = latitude,
                        longitude = longitude
                    )
                )
            },
            onFailure = onFailure
        )
    }
    
    
    /**
     * Suggestions are limited to address types within one configured country.
     */
    suspend fun searchPlaces(
        query: String,
        onSuccess: (List<AutocompleteResult>) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        runCatching {
            placesClient.awaitFindAutocompletePredictions {
                setQuery(query)
                setTypesFilter(listOf("address"))
                // The DLP_COUNTRY property, defaulting to UKRAINE, must name a Country constant;
                // otherwise valueOf throws inside runCatching and the search fails through
                // onFailure.
                setCountries(listOf(Country.valueOf(configurator.getProperty("DLP_COUNTRY", "UKRAINE")).code))
                setRegionCode(Country.valueOf(configurator.getProperty("DLP_COUNTRY", "UKRAINE")).code)
            }.autocompletePredictions.toList()
        }.onSuccess { predictions ->
            onSuccess(
                predictions.map {
                    // Null styles give plain text; each prediction maps to one result, keeping
                    // order.
                    AutocompleteResult(
                        it.getPrimaryText(null).toString(),
                        it.getSecondaryText(null).toString(),
                        it.placeId
                    )
                }
            )
        }.onFailure(onFailure)
    }
}
