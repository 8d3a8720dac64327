/*
 * Lets the user pick a delivery address on the map screen. DeliveryAddressChooser reads the
 * predictions and the picked place from ChooseDeliveryAddressFragmentVM and hands them to
 * DeliveryAddressModalBottomSheet. It forwards query and house-number edits to the caller's
 * callbacks. A short wait after each change of place or house number, it reports the place's
 * street and coordinates back through setValueToSelectedAddress. EditDeliveryAddress draws a
 * bottom panel where a title is typed and saved, and whose location icon either recentres the
 * camera or calls the permission callback.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import ua.com.wl.presentation.compose.custom_view.InputText
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.screens.cart.delivery_address.DeliveryAddressModalBottomSheet
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.AutocompleteResult
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

/**
 * The address search over the map. The query starts from the address shown under the marker; a
 * picked prediction's place, once its details are known, is put on the map with its street and
 * location (again when a house number is typed for it).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun DeliveryAddressChooser(
    controller: NavController?,
    address: String?,
    placesSearchState: PlacesSearchState?,
    containersHeight: Dp,
    as_title: String,
    searchQuery: String?,
    onQueryChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    setValueToSelectedAddress: (Pair<String, LatLng>) -> Unit,
    valueChangedListener: (String) -> Unit,
    houseClicked: (String) -> Unit,
    setValueToDeliveryAddress: (AutocompleteResult) -> Unit,
) {
    // The map screen's view model, as its fragment made it: its predictions and picked place.
    val viewModel: ChooseDeliveryAddressFragmentVM = viewModel()
    val predictions = viewModel.predictions
    // Collected as state, so each newly picked place recomposes this composable and, through the
    // keys below, resets the house number and restarts the report.
    val place by viewModel.selectedDeliveryAddress.collectAsState()
    // Keyed on place: picking another place drops whatever was typed and starts from that place's
    // own house number, or from an empty field when it has none.
    var houseNumber by remember(place) { mutableStateOf(place?.houseNumber.orEmpty()) }
    // The caller's title reads the view model's house number, which reaches it a frame later.
    val selectAddress by rememberUpdatedState(setValueToSelectedAddress)
    // Keyed on both values, so a new place or any change of the house number cancels the running
    // effect and starts a new one. With the 150 ms wait, typing 1, 2, 3 less than 150 ms apart
    // reports only once, after the 3.
    LaunchedEffect(place, houseNumber) {
        delay(150)
        // A place missing its street, latitude or longitude reports nothing, and
        // setValueToSelectedAddress is not called for it.
        val picked = place ?: return@LaunchedEffect
        val street = picked.streetName ?: return@LaunchedEffect
        val latitude = picked.latitude ?: return@LaunchedEffect
        val longitude = picked.longitude ?: return@LaunchedEffect
        // Calls the latest callback passed in, through rememberUpdatedState, even if the caller
        // gave a new lambda while the wait was running.
        selectAddress(street to LatLng(latitude, longitude))
    }
    // The query falls back to the map's address only while searchQuery is null; an empty
    // searchQuery stays empty. A house-number edit updates the local field first, so the sheet
    // shows it at once, and then calls houseClicked. The sheet's close and information actions
    // both call onCloseClick.
    DeliveryAddressModalBottomSheet(
        state = placesSearchState,
        autocompleteResults = predictions,
        query = searchQuery ?: address.orEmpty(),
        queryChange = {
            onQueryChange(it)
            valueChangedListener(it)
        },
        onDismiss = onCloseClick,
        onClickAddress = setValueToDeliveryAddress,
        houseNumber = houseNumber,
        houseNumberChange = {
            houseNumber = it
            houseClicked(it)
        },
        onAddressInformation = onCloseClick,
        onPlacesSearchStateChange = {},
    )
}

/**
 * The map's edit mode: the address is the user's location under a title typed here. The location
 * button centres the map on the user, or asks for the location permission while none is known.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun EditDeliveryAddress(
    cameraPositionState: CameraPositionState,
    controller: NavController?,
    location: LatLng?,
    isActive: Boolean,
    saveAddressClicked: (String) -> Unit,
    locationClientAuthorized: Boolean,
    getLocatedPermissionDialogClicked: () -> Unit,
) {
    // Not keyed, so the typed title lasts across recompositions but starts empty again whenever
    // this panel leaves and re-enters composition.
    var title by remember { mutableStateOf("") }
    // The full-size box pins the panel to the bottom edge, over whatever is drawn behind it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_modal_primary),
                    shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
                )
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = R.string.DELIVERY_ADDRESS_TITLE),
                    modifier = Modifier.weight(1f),
                    style = bodyTextStyle(FontWeight.SemiBold),
                )
                Icon(
                    imageVector = Icons.Default.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // Both conditions are needed: without permission, or with permission but
                        // no location yet, the tap calls the permission callback instead.
                        if (locationClientAuthorized && location != null) {
                            // move jumps the camera at once, without animation, to the user at
                            // zoom 18.
                            cameraPositionState.move(
                                CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, 18f))
                            )
                        } else {
                            getLocatedPermissionDialogClicked()
                        }
                    },
                    tint = colorResource(id = R.color.color_text_primary),
                )
            }
            InputText(
                value = title,
                onValueChange = { title = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                hint = stringResource(R.string.DEFINE_ADDRESS_TITLE),
            )
            // A title of only spaces keeps the button disabled, but a title with text is passed to
            // saveAddressClicked exactly as typed, spaces included.
            UnelevatedButton(
                modifier = Modifier.fillMaxWidth(),
                enabled = isActive && title.isNotBlank(),
                text = stringResource(id = R.string.SAVE_DELIVERY_ADDRESS),
                onClick = { saveAddressClicked(title) },
            )
        }
    }
}
