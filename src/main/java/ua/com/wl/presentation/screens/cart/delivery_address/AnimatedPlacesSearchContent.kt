/*
 * Maps the current places search state to the body of the delivery address panel: a minimum-length
 * hint, autocomplete results, a not-found message, a house number field, or, for a full address,
 * only side effects. Every callback and the house number text come from the caller, so the
 * function keeps no state of its own.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

@Composable
private fun AnimatedContentScope.AnimatedPlacesSearchContent(
    state: PlacesSearchState?,
    autocompleteResults: List<AutocompleteResult>,
    userLocation: LatLng,
    onDismiss: () -> Unit,
    onAddressInformation: () -> Unit,
    onPlacesSearchStateChange: () -> Unit,
    houseNumber: String,
    houseNumberChange: (String) -> Unit,
    onClickAddress: (String) -> Unit,
    focusManager: FocusManager,
) {
    // A null state, or any state not listed below, renders nothing.
    when (state) {
        is PlacesSearchState.QueryMinLength -> {
            QueryMinLength(modifier = Modifier.padding(vertical = 16.dp))
        }
        is PlacesSearchState.Success -> {
            AutocompleteResultItems(
                modifier = Modifier.padding(vertical = 16.dp),
                items = autocompleteResults,
                userLocation = userLocation,
                onMap = onDismiss,
                onClickAddress = {
                    onClickAddress.invoke(it)
                    focusManager.clearFocus(force = true)
                }
            )
        }
        is PlacesSearchState.Empty -> {
            AddressNotFound(modifier = Modifier.padding(vertical = 16.dp))
        }
        is PlacesSearchState.AddressWithHouseNumber -> {
            // Keyed on Unit, the effect runs once each time this branch is entered: it reports the
            // address at once, and calls onPlacesSearchStateChange when the state moves on and the
            // effect leaves composition.
            DisposableEffect(key1 = Unit, effect = {
                onAddressInformation.invoke()
                onDispose(onPlacesSearchStateChange::invoke)
            })
        }
        is PlacesSearchState.HouseNumber -> {
            HouseNumber(
                modifier = Modifier.padding(vertical = 16.dp),
                houseNumber = houseNumber,
                houseNumberChange = houseNumberChange,
            )
        }
        else -> { /*Nothing to do*/
        }
    }
}
