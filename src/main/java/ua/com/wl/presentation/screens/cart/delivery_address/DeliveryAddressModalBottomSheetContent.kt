/*
 * Renders the body of the delivery address sheet: a title row that dismisses, a single-line search
 * field, an animated results area and a conditional hint. All data arrives as parameters and each
 * user action goes back through a callback, so the caller owns the query, house number and search
 * state and must feed new values back for the fields to change. The sheet's visibility drives
 * focus: once it turns visible, the search field is focused through a shared FocusRequester.
 */
package ua.com.wl.presentation.screens.cart.delivery_address

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import io.uployal.brokenbro.R
import ua.com.wl.presentation.compose.custom_view.InputText
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DeliveryAddressModalBottomSheetContent(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    query: String,
    queryChange: (String) -> Unit,
    placesSearchState: PlacesSearchState,
    houseNumber: String,
    autocompleteResults: List<AutocompleteResult>,
    userLocation: LatLng,
    onAddressInformation: () -> Unit,
    onPlacesSearchStateChange: () -> Unit,
    houseNumberChange: (String) -> Unit,
    onClickAddress: (String) -> Unit,
) {
    // Remembered so the requester attached to the search field stays the same object across
    // recompositions; the effect below calls it.
    val autofocusRequester = remember { FocusRequester() }
    // Read once at this level and handed to the results list along with the callbacks.
    val localFocusManager = LocalFocusManager.current

    // Focus the search field once the sheet becomes visible
    LaunchedEffect(sheetState.isVisible) {
        // The effect restarts on every visibility change, hiding included, so this check keeps
        // focus from being requested while the sheet closes.
        if (sheetState.isVisible) {
            autofocusRequester.requestFocus()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Title(onClick = onDismiss)

        // The field shows the caller's query and reports edits through queryChange; the
        // focusRequester modifier is what the effect above targets.
        InputText(
            initialValue = query,
            onValueChange = queryChange,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .focusRequester(autofocusRequester),
            hint = stringResource(id = R.string.ADDRESS_SEARCH),
            singleLine = true
        )

        // The results area is keyed on placesSearchState, so each change of that state runs a
        // content transition, with the list drawn from the current parameters.
        AnimatedContent(
            targetState = placesSearchState,
            label = "placesSearchResult"
        ) {
            AutocompleteResultsList(
                autocompleteResults = autocompleteResults,
                userLocation = userLocation,
                onDismiss = onDismiss,
                onAddressInformation = onAddressInformation,
                onPlacesSearchStateChange = onPlacesSearchStateChange,
                houseNumber = houseNumber,
                houseNumberChange = houseNumberChange,
                onClickAddress = onClickAddress,
                localFocusManager = localFocusManager
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Both conditions must hold: houseNumber "12" with state HouseNumber shows the hint, while
        // "  " or any other state hides it with a fade.
        AnimatedVisibility(
            visible = houseNumber.isNotBlank() && placesSearchState is PlacesSearchState.HouseNumber,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            AddressInformationHint(
                onClick = onAddressInformation
            )
        }
    }
}
