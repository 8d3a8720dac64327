/*
 * Holds the state of a screen that picks a new delivery address or edits a saved one, from a map
 * position or a typed place search. Three collectors, started in init and living as long as the
 * view model, drive the flow. Map coordinates are turned into an address and its text. The
 * debounced query becomes up to four predictions. A picked place id becomes a full address that
 * rewrites the query and the search state. In edit mode each result is merged into editAddress,
 * which starts as the passed address, while searchEnabled keeps queries the code writes itself
 * from starting a new search.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.app.Application
import android.os.Bundle

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ua.com.wl.archetype.mvvm.view.fragment.StatelessFragmentViewModel
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.properties.Configurator
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddressService
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.formatAddress

@Suppress("TooManyFunctions")
class ChooseDeliveryAddressFragmentVM @AssistedInject constructor(
    @Assisted arguments: Bundle,
    application: Application,
    val deliveryAddressService: DeliveryAddressService,
    private val appPreferences: AppPreferences,
    configurator: Configurator
) : StatelessFragmentViewModel<Application>(application) {

    /**
     * Lets the injector build this view model with the screen's argument Bundle supplied at
     * creation time.
     */
    @AssistedFactory
    interface Factory : ExtraAssistedStatelessViewModelFactory<ChooseDeliveryAddressFragmentVM>

    /**
     * Bundle.getBoolean gives false when the key is absent, so a missing flag means choosing a new
     * address.
     */
    val isEditAddress: Boolean = arguments.getBoolean("is_edit_address")
    /**
     * Null when the arguments carry no address; edit mode then has nothing to start from and
     * editAddress stays null.
     */
    val initialAddress: Address? = BundleCompat.getParcelable(arguments, "address", Address::class.java)

    // Используется для изменения адреса
    private val _editAddress = MutableStateFlow<Address?>(null)
    /**
     * Stores coordinates as strings, while DeliveryAddress stores them as numbers, so every write
     * converts with toString.
     */
    val editAddress = _editAddress.asStateFlow()

    // The map's edit mode: the address is set from the user's location and a typed title
    private val _isEditOnMap = MutableStateFlow(false)
    val editAddressFlow = _isEditOnMap.asStateFlow()

    private val _userLocation = MutableStateFlow<LatLng?>(null)
    val userLocation = _userLocation.asStateFlow()

    /** Set when the user refused the location permissions; the screen then explains instead of asking. */
    var isLocationPermissionDenied = false

    /**
     * Set only by the reverse lookup of currentLatLng, unlike selectedDeliveryAddress, which comes
     * from a picked prediction.
     */
    val selectedAddress = MutableStateFlow<DeliveryAddress?>(null)
    // Адрес, выбранный из результатов поиска мест
    val selectedDeliveryAddress = MutableStateFlow<DeliveryAddress?>(null)

    /**
     * Written both by the reverse lookup (the formatted address) and by setAddressToFlow (a title
     * given by the screen).
     */
    private val _addressText = MutableStateFlow<String?>(null)
    val addressText = _addressText.asStateFlow()

    // Координаты, для которых определяется адрес
    val currentLatLng = MutableStateFlow<LatLng?>(null)

    // Признак необходимости обработки изменений в searchQuery
    private val searchEnabled = MutableStateFlow(true)

    // Поисковый запрос
    private val _searchQuery = MutableStateFlow<String?>(null)
    val searchQuery = _searchQuery.asStateFlow()

    // Состояние поиска мест
    private val _placesSearchState = MutableStateFlow<PlacesSearchState?>(null)
    val placesSearchState = _placesSearchState.asStateFlow()

    private val _placeId = MutableStateFlow<String?>(null)
    val placeId = _placeId.asStateFlow()

    // Номер дома
    private val _houseNumberInput = MutableStateFlow<String?>(null)
    val houseNumberInput = _houseNumberInput.asStateFlow()

    /**
     * A Compose snapshot list, so the UI recomposes on clear and addAll; it holds at most four
     * results from the last non-empty search.
     */
    val predictions = SnapshotStateList<AutocompleteResult>()

    /**
     * Cleared before each new lookup, search or detail request, so a stale failure is not shown
     * against a fresh request.
     */
    private val _error = MutableStateFlow<Throwable?>(null)
    val error = _error.asStateFlow()

    fun dismissMapLocationPermissionDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            appPreferences.saveBoolean("show_map_location_permission", false)
        }
    }

    /**
     * The collector uses distinctUntilChanged, so emitting the same position twice starts only one
     * address lookup.
     */
    fun setCurrentLatLng(latLng: LatLng) {
        viewModelScope.launch {
            currentLatLng.emit(latLng)
        }
    }

    fun setUserLocation(latLng: LatLng) {
        viewModelScope.launch {
            _userLocation.emit(latLng)
        }
    }

    /**
     * The raw input is always kept, but the copy only applies once an address exists, so before a
     * place is picked the number lives only in houseNumberInput.
     */
    fun setHouseNumber(houseNumber: String?) {
        _houseNumberInput.tryEmit(houseNumber)

        if (isEditAddress) {
            _editAddress.update { current ->
                current?.copy(houseNumber = houseNumber)
            }
        } else {
            selectedDeliveryAddress.update { current ->
                current?.copy(houseNumber = houseNumber)
            }
        }
    }

    fun setEditAddress(edit: Boolean) {
        _isEditOnMap.value = edit
    }

    /** The user's query as typed. */
    fun onQueryChange(query: String?) {
        // Leaves searchEnabled as it is, so after a place was picked typed text is not searched
        // until getPlacePredictions turns it back on.
        _searchQuery.value = query
    }

    /** A typed query is searched (debounced) once it has three characters. */
    fun getPlacePredictions(query: String) {
        // Re-enables search, which initEditAddress and onDetail switch off; for example "Kyi"
        // (three characters) is searched after 300 ms without a newer query.
        searchEnabled.value = true
        _searchQuery.value = query
    }

    fun clearPredictions() {
        predictions.clear()
    }

    /** The picked prediction: its place's details fill the address. */
    fun setDeliveryAddressToFlow(result: AutocompleteResult) {
        // StateFlow drops equal values, so picking the same prediction twice does not request its
        // details again.
        _placeId.value = result.placeId
    }

    /**
     * The address shown under the marker; a known location becomes the coordinates of the address
     * being chosen (the edited one for a saved address).
     */
    fun setAddressToFlow(location: LatLng?, title: String) {
        _addressText.value = title
        // Without a location only the text changes; the coordinates of the chosen address stay as
        // they were.
        location ?: return
        if (isEditAddress) {
            _editAddress.update { it?.copy(latitude = location.latitude.toString(), longitude = location.longitude.toString()) }
        } else {
            selectedDeliveryAddress.update { it?.copy(latitude = location.latitude, longitude = location.longitude) }
        }
    }

    private fun onPlacesSearchStateChange(value: PlacesSearchState) {
        viewModelScope.launch {
            _placesSearchState.emit(value)
        }
    }

    /**
     * Collectors are launched here so they already listen before the screen sets any coordinates,
     * query or place id.
     */
    init {
        if (isEditAddress) {
            initEditAddress()
        }

        getAddressFromLatLng()

        searchPlaces()

        getPLaceDetail()
    }

    private fun initEditAddress() {
        viewModelScope.launch {
            initialAddress?.let { address ->
                // Исходный адрес применяется, только если адрес для изменения ещё не задан
                if (editAddress.value == null) {
                    _editAddress.value = address

                    // The street name is written between true and false; the debounced pair that
                    // survives ends with false, so the prefilled street is not searched.
                    searchEnabled.value = true
                    _searchQuery.value = address.streetName ?: ""
                    setHouseNumber(address.houseNumber)
                    searchEnabled.value = false

                    // The street is already known, so the screen goes straight to asking for the
                    // house number.
                    onPlacesSearchStateChange(PlacesSearchState.HouseNumber)
                }
            }
        }
    }

    private fun getAddressFromLatLng() {
        viewModelScope.launch(Dispatchers.IO) {
            fun onAddress(it: DeliveryAddress?) {
                it?.let { deliveryAddress ->
                    _addressText.value = deliveryAddress.formatAddress()
                    selectedAddress.value = deliveryAddress
                    mergeDeliveryAddress(deliveryAddress)
                }
            }

            fun onError(throwable: Throwable) {
                _error.value = throwable
            }

            // collectLatest drops the handling of an older position when a newer one arrives
            // before it finishes.
            currentLatLng.filterNotNull().distinctUntilChanged().collectLatest { position ->
                _error.value = null
                deliveryAddressService.getAddressFromLocation(position, ::onAddress, ::onError)
            }
        }
    }

    private fun searchPlaces() {
        viewModelScope.launch(Dispatchers.IO) {
            fun onPredictions(results: List<AutocompleteResult>) {
                // An empty result only changes the state; the previous predictions stay in the
                // list.
                if (results.isEmpty()) {
                    onPlacesSearchStateChange(PlacesSearchState.Empty)
                } else {
                    onPlacesSearchStateChange(PlacesSearchState.Success)

                    predictions.run {
                        clear()
                        // Only the first four results are shown.
                        addAll(results.take(4))
                    }
                }
            }

            fun onError(throwable: Throwable) {
                _error.value = throwable
            }

            // Null queries are skipped and each change to the query or the flag restarts a 300 ms
            // quiet period; for example "Ki" yields QueryMinLength, "Kyiv" a service search, and
            // with the flag false nothing happens.
            searchQuery
                .filterNotNull()
                .combine(searchEnabled) { query, enabled ->
                    query to enabled
                }
                .debounce(300)
                .collectLatest { (query, enabled) ->
                    if (enabled) {
                        if (query.length < 3) {
                            onPlacesSearchStateChange(PlacesSearchState.QueryMinLength)
                        } else {
                            _error.value = null

                            deliveryAddressService.searchPlaces(query, ::onPredictions, ::onError)
                        }
                    }
                }
        }
    }

    private fun getPLaceDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            fun onDetail(deliveryAddress: DeliveryAddress) {
                selectedDeliveryAddress.value = deliveryAddress

                // A missing number is passed as an empty string, so houseNumberInput holds ""
                // rather than keeping the earlier input.
                setHouseNumber(deliveryAddress.houseNumber ?: "")

                // Turned off before the query is rewritten below, so the filled-in address is not
                // sent back to the search.
                searchEnabled.value = false
                val hasHouseNumber = !deliveryAddress.houseNumber.isNullOrBlank()
                // Заполняет строку выбора адреса
                val newQuery = if (hasHouseNumber) {
                    deliveryAddress.formatAddress()
                } else {
                    deliveryAddress.streetName ?: ""
                }
                _searchQuery.value = newQuery

                onPlacesSearchStateChange(
                    if (hasHouseNumber) {
                        PlacesSearchState.AddressWithHouseNumber
                    } else {
                        PlacesSearchState.HouseNumber
                    }
                )

                mergeDeliveryAddress(deliveryAddress)
            }

            fun onError(throwable: Throwable) {
                _error.value = throwable
            }

            placeId
                .filterNotNull()
                .collectLatest { placeId ->
                    _error.value = null
                    deliveryAddressService.getPLaceDetail(placeId, ::onDetail, ::onError)
                }
        }
    }

    /**
     * Only in edit mode: each non-null field of the found address replaces the stored one, and a
     * null keeps the old value. Latitude and longitude are always replaced, so a result without
     * coordinates clears them. For example, from with street "Main" and null city keeps the old
     * city.
     */
    private fun mergeDeliveryAddress(from: DeliveryAddress) {
        if (isEditAddress) {
            _editAddress.update { current ->
                current?.copy(
                    streetName = from.streetName ?: current.streetName,
                    houseNumber = from.houseNumber ?: current.houseNumber,
                    city = from.city ?: current.city,
                    country = from.country ?: current.country,
                    latitude = from.latitude?.toString(),
                    longitude = from.longitude?.toString()
                )
            }
        }
    }
}
