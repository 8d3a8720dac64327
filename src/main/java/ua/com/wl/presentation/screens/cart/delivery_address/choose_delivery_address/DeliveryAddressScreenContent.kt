/*
 * Draws the delivery-address map screen as a function object invoked with padding. A styled Google
 * map fills the box, with a centre marker and an address panel above it, and two modal sheets
 * added when their flags are set. The constructor holds Compose state shared with the caller, and
 * the callbacks built here read or write those same holders. Taps that flip isDeliveryAddress or
 * showPermissionDialog show or hide the matching sheet on the next recomposition.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import io.uployal.brokenbro.R
import kotlinx.coroutines.CoroutineScope
import ua.com.wl.dlp.data.db.entities.shop.Address
import ua.com.wl.presentation.screens.cart.delivery_address.DeliveryAddressModalBottomSheet
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState

/**
 * Inputs arrive as State holders, not values, so each read inside invoke subscribes this content
 * to recompose when the holder changes; the Mutable ones are also written by the callbacks below.
 */
internal class DeliveryAddressScreenContent(
    private val context: Context,
    private val cameraPositionState: CameraPositionState,
    private val showPermissionDialog: MutableState<Boolean>,
    private val permissionState: MultiplePermissionsState,
    private val viewModel: ChooseDeliveryAddressFragmentVM,
    private val userLocation: State<LatLng?>,
    private val onMapLoaded: MutableState<Boolean>,
    private val address: State<String?>,
    private val isCentre: State<Boolean>,
    private val color: MutableIntState,
    private val isGestureMoving: State<Boolean>,
    private val deliveryAddressInfoMap: State<DeliveryAddress?>,
    private val scope: CoroutineScope,
    private val isEditAddress: Boolean,
    private val navController: NavController,
    private val editAddress: State<Address?>,
    private val deliveryAddress: State<String?>,
    private val isDeliveryAddress: MutableState<Boolean>,
    private val placesSearchState: State<PlacesSearchState>,
    private val query: State<String?>,
    private val houseNumber: State<String?>,
    private val deliveryAddressInfo: State<DeliveryAddress?>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(padding: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
            // The style is loaded from the raw resource on every run of this block, not
            // remembered.
            val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.google_map_style)

            // minZoomPreference 12f stops the user zooming out below level 12.
            val mapProperties = MapProperties(
                mapStyleOptions = mapStyleOptions,
                mapType = MapType.NORMAL,
                minZoomPreference = 12f,
            )

            // Scrolling, zooming and the my-location button are enabled only once userLocation is
            // non-null; the compass stays on either way.
            val mapUiSettings = MapUiSettings(
                compassEnabled = true,
                scrollGesturesEnabled = userLocation.value != null,
                zoomGesturesEnabled = userLocation.value != null,
                myLocationButtonEnabled = userLocation.value != null,
            )

            // remember with no keys keeps the first MapLoadedAction for the life of this
            // composition, bound to the onMapLoaded holder from the first run even if a different
            // one is passed later.
            val mapLoadedCallback = remember { MapLoadedAction(onMapLoaded) }

            // Sharing cameraPositionState with the caller and MoveToUserLocation lets them read
            // and move the camera this map shows.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = mapUiSettings,
                onMapLoaded = mapLoadedCallback,
                content = MapContent(userLocation, context),
            )

            CentralMarker(
                modifier = Modifier.align(Alignment.Center).offset(y = (-63).dp),
                address = address.value,
            )

            // The isGestureMoving argument is computed, not passed through: it is true only when
            // no gesture is moving and deliveryAddressInfoMap has a non-blank streetName and
            // houseNumber. A null info, or a houseNumber of "  ", gives false. Confirm reads the
            // map-derived deliveryAddressInfoMap, while the search sheet's save reads
            // deliveryAddressInfo.
            DeliveryAddressInfo(
                modifier = Modifier.align(Alignment.BottomCenter),
                isCentre = isCentre.value,
                userLocation = userLocation.value,
                address = address.value,
                color = color.intValue,
                isGestureMoving = !isGestureMoving.value &&
                    !deliveryAddressInfoMap.value?.streetName.isNullOrBlank() &&
                    !deliveryAddressInfoMap.value?.houseNumber.isNullOrBlank(),
                onMoveToUserLocation = MoveToUserLocation(
                    scope = scope,
                    isCentre = isCentre,
                    userLocation = userLocation,
                    cameraPositionState = cameraPositionState,
                ),
                onAddToCartClick = ConfirmAddressClick(
                    isEditAddress = isEditAddress,
                    navController = navController,
                    editAddress = editAddress,
                    deliveryAddressInfo = deliveryAddressInfoMap,
                ),
                onEditClick = SearchAddressAction(
                    viewModel = viewModel,
                    deliveryAddress = deliveryAddress,
                    isDeliveryAddress = isDeliveryAddress,
                ),
            )

            // The permission sheet is in the tree only while showPermissionDialog is true; each of
            // its three actions sets it false, removing the sheet.
            if (showPermissionDialog.value) {
                // Keyed on both holders, so one DismissPermissionDialogAction is reused and
                // rebuilt only if either holder object is replaced.
                val dismissAction = remember(showPermissionDialog, permissionState) {
                    DismissPermissionDialogAction(
                        permissionState = permissionState,
                        showPermissionDialog = showPermissionDialog,
                    )
                }
                // Skip and allow both pass true to isDeliveryAddress.setBooleanState; only
                // onDismiss launches the system permission request.
                LocationPermissionInfoModalBottomSheet(
                    onDismiss = dismissAction,
                    onSkip = MapPermissionDismissAction(
                        viewModel = viewModel,
                        showPermissionDialog = showPermissionDialog,
                        isDeliveryAddress = isDeliveryAddress,
                    ),
                    onAllow = MapPermissionConfirmAction(
                        viewModel = viewModel,
                        showPermissionDialog = showPermissionDialog,
                        isDeliveryAddress = isDeliveryAddress,
                    ),
                )
            }

            // The search sheet is shown while isDeliveryAddress.value is true.
            if (isDeliveryAddress.value) {
                // Null query and house number are passed as empty strings, so the sheet always
                // gets text.
                DeliveryAddressModalBottomSheet(
                    placesSearchState = placesSearchState.value,
                    predictions = viewModel.predictions,
                    userLocation = userLocation.value,
                    query = query.value ?: "",
                    onQueryChange = QueryChangeHandler(viewModel = viewModel),
                    onPlaceSelected = PlaceSelectedHandler(
                        viewModel = viewModel,
                        navController = navController,
                        userLocation = userLocation,
                        isDeliveryAddress = isDeliveryAddress,
                    ),
                    onClearQuery = ClearQueryHandler(viewModel = viewModel),
                    houseNumber = houseNumber.value ?: "",
                    onHouseNumberChange = HouseNumberHandler(viewModel = viewModel),
                    onSaveAddress = SaveAddressHandler(
                        isEditAddress = isEditAddress,
                        navController = navController,
                        editAddress = editAddress,
                        deliveryAddressInfo = deliveryAddressInfo,
                    ),
                    onDismiss = DismissSearchHandler(viewModel = viewModel),
                )
            }
        }
    }

}
