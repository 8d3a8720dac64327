package ua.com.wl.stub

/*
 * Stands in for Google Places' servers (tests and the start command only): a PlacesClient of the
 * real places library whose autocomplete predictions and place details come from the addresses in
 * stubs/seed.json ("addresses") instead of Google. It answers only the two requests the app sends
 * (DeliveryAddressService): find autocomplete predictions and fetch place; the library calls them
 * under its public or its internal method names, so the request's type picks the answer.
 */

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.JsonObject
import java.lang.reflect.Proxy

object StubPlacesClient {

    /** A PlacesClient answering from [state]'s seeded addresses. */
    fun create(state: StubState): PlacesClient =
        Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, method, args ->
            when (val request = args?.firstOrNull()) {
                is FindAutocompletePredictionsRequest -> Tasks.forResult(predictions(state, request))
                is FetchPlaceRequest -> place(state, request)
                else -> Tasks.forException<Any>(UnsupportedOperationException(method.name))
            }
        } as PlacesClient

    private fun JsonObject.primary() = listOfNotNull(string("street"), string("house_number")).joinToString(" ")
    private fun JsonObject.secondary() = "${string("city")}, ${string("country")}"

    /** The addresses of the request's countries whose text holds every word of the query. */
    private fun predictions(state: StubState, request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse {
        val words = request.query.orEmpty().lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        val found = state.list("addresses").filter { address ->
            val text = "${address.primary()}, ${address.secondary()}".lowercase()
            (request.countries.isEmpty() || address.string("country_code") in request.countries) && words.all { it in text }
        }
        return FindAutocompletePredictionsResponse.newInstance(found.map {
            AutocompletePrediction.builder(it.string("place_id")!!).setPrimaryText(it.primary()).setSecondaryText(it.secondary())
                .setFullText("${it.primary()}, ${it.secondary()}").build()
        })
    }

    /** The place's address components and location; an unknown place id fails as Places does (NOT_FOUND). */
    private fun place(state: StubState, request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val address = state.list("addresses").firstOrNull { it.string("place_id") == request.placeId }
            ?: return Tasks.forException(ApiException(Status(9012, "NOT_FOUND")))
        val components = listOf("route" to "street", "street_number" to "house_number", "locality" to "city", "country" to "country")
            .mapNotNull { (type, key) -> address.string(key)?.let { AddressComponent.builder(it, listOf(type)).build() } }
        val place = Place.builder().setId(request.placeId).setAddressComponents(AddressComponents.newInstance(components))
            .setLocation(LatLng(address.string("lat")!!.toDouble(), address.string("lng")!!.toDouble())).build()
        return Tasks.forResult(FetchPlaceResponse.newInstance(place))
    }
}
