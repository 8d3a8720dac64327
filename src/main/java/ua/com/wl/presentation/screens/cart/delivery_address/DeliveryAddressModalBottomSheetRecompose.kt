/*
 * Hosts the delivery address content in a Material 3 modal bottom sheet, forwarding every state
 * value and callback unchanged and sharing one sheet state with the content so its visibility can
 * trigger autofocus.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeliveryAddressModalBottomSheet(
    placesSearchState: PlacesSearchState,
    autocompleteResults: List<AutocompleteResult>,
    userLocation: LatLng,
    query: String,
    queryChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onClickAddress: (String) -> Unit,
    houseNumber: String,
    houseNumberChange: (String) -> Unit,
    onAddressInformation: () -> Unit,
    onPlacesSearchStateChange: () -> Unit,
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height with no
    // half-expanded stop; this same state object is passed to the content.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Swipe-down and outside taps reach onDismiss here, the same callback the title row uses, so
    // the caller handles every close path in one place.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState
    ) {
        DeliveryAddressModalBottomSheetContent(
            sheetState = sheetState,
            onDismiss = onDismiss,
            query = query,
            queryChange = queryChange,
            placesSearchState = placesSearchState,
            houseNumber = houseNumber,
            autocompleteResults = autocompleteResults,
            userLocation = userLocation,
            onAddressInformation = onAddressInformation,
            onPlacesSearchStateChange = onPlacesSearchStateChange,
            houseNumberChange = houseNumberChange,
            onClickAddress = onClickAddress
        )
    }
}
