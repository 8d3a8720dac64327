/*
 * A Compose screen where the user picks a delivery address, either by panning a map under a fixed
 * centre marker or by searching places in a chooser panel laid over the map. It collects the view
 * model's flows at the top and reports the camera target to the view model each time a pan gesture
 * ends. One effect walks through three steps in order: permission, then GPS settings, then
 * fetching the location. Another effect moves the camera to the user once, after the map has
 * loaded. Confirming an address either returns a DeliveryAddress through the previous back-stack
 * entry's savedStateHandle or navigates on to address information, and the isDelivery flag and the
 * view model's edit flag decide which panel covers the map.
 */
package ua.com.wl.presentation.screens.cart.delivery_address.choose_delivery_address

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.compose.custom_view.UnelevatedButton
import ua.com.wl.presentation.compose.text_style.bodyTextStyle
import ua.com.wl.presentation.compose.text_style.captionTextStyle
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.DeliveryAddress
import ua.com.wl.presentation.screens.cart.delivery_address.delivery_address_service.PlacesSearchState
import ua.com.wl.utils.locationPermission

/**
 * Shows a string in a rounded, bordered card; the map label and the bottom panel both use it for
 * the current address text.
 */
@Composable
fun Address(
    modifier: Modifier,
    text: String,
    style: TextStyle,
) {
    Box(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.color_background_card_primary),
                shape = RoundedCornerShape(10.dp),
            )
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.color_thirty),
                shape = RoundedCornerShape(10.dp),
            )
    ) {
        // The text is the animation target, so each new string plays the default transition, e.g.
        // when the placeholder title is replaced by a resolved address; recomposing with an equal
        // string does not animate.
        AnimatedContent(
            targetState = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            label = "address",
        ) { targetText ->
            Text(text = targetText, style = style)
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ChooseDeliveryAddressScreen(
    viewModel: ChooseDeliveryAddressFragmentVM,
    controller: NavController?,
) {
    // Each collectAsState below recomposes the screen whenever its flow emits, so every derived
    // value and effect key further down follows the view model.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val selectedDeliveryAddress by viewModel.selectedDeliveryAddress.collectAsState()
    val address by viewModel.addressText.collectAsState()
    val userLocation by viewModel.userLocation.collectAsState()
    val placesSearchState by viewModel.placesSearchState.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val houseNumber by viewModel.houseNumberInput.collectAsState()
    val selectedAddress by viewModel.selectedAddress.collectAsState()
    val isEdit by viewModel.editAddressFlow.collectAsState()
    val editAddress by viewModel.editAddress.collectAsState()
    val error by viewModel.error.collectAsState()

    val cameraPositionState = rememberCameraPositionState()
    // This is true only while the user drags the map. Moves started with cameraPositionState.move
    // have a non-gesture reason, so they never switch the label to the placeholder or trigger the
    // idle report below.
    val isMoving = remember {
        derivedStateOf {
            cameraPositionState.isMoving &&
                cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE
        }
    }
    // derivedStateOf tracks only snapshot reads, and userLocation is captured as a plain value
    // here, so the state is rebuilt whenever userLocation changes. The comparison is exact LatLng
    // equality, so any drift from the user's point makes it false.
    val isCentered = remember(
        key1 = userLocation,
    ) { derivedStateOf { cameraPositionState.position.target == userLocation } }

    // The string is read here because stringResource is composable and cannot be called inside the
    // derivedStateOf lambda.
    val address_title = stringResource(R.string.DEFINE_ADDRESS_TITLE)
    // The address delegate reads state, so the lambda updates on new addresses and on drag
    // changes. For example, a resolved address while idle is shown as is; during a drag, or while
    // no address exists, the placeholder title is shown instead.
    val addressTitle = remember {
        derivedStateOf {
            val text = address
            if (text == null || isMoving.value) address_title else text
        }
    }
    // The keys mirror addressTitle's condition, so the text is grey exactly when the placeholder
    // is shown and primary when a real address is displayed.
    val addressTextColor = remember(
        address,
        isMoving.value,
    ) {
        mutableIntStateOf(
            if (address != null && !isMoving.value) {
                R.color.color_text_primary
            } else {
                R.color.color_text_grey
            }
        )
    }

    // This opens the search chooser. It is saveable, like the dialog flags below, so the chooser
    // stays open after a configuration change.
    val isDelivery = rememberSaveable { mutableStateOf(false) }
    val showPermissionDialog = rememberSaveable { mutableStateOf(false) }
    // The flag starts from the view model's record of a denial, so a user who already refused sees
    // the explanation sheet instead of another system request.
    val showMapPermissionDialog = rememberSaveable { mutableStateOf(viewModel.isLocationPermissionDenied) }
    // GPS state is sampled once, at first composition. If no LocationManager is returned, GPS
    // counts as disabled, and only the settings flow below sets the flag to true.
    val gpsEnabled = rememberSaveable {
        mutableStateOf(
            context.getSystemService(LocationManager::class.java)
                ?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        )
    }
    // Set again after the camera has been moved to the user's location once
    val isNeedToMoveToLocation = rememberSaveable { mutableStateOf(true) }
    // This is set by onMapLoaded and is not saveable, so after recreation the one-time camera move
    // waits until the map has loaded again.
    val isServiceEnable = remember { mutableStateOf(false) }
    val locationClient = remember { LocationClient(context) }
    // If any requested permission is refused, a denial is recorded. Updating
    // showMapPermissionDialog restarts the permission effect, which then shows the sheet instead
    // of requesting again.
    val permissionsState =
        rememberMultiplePermissionsState(permissions = listOf(locationPermission)) { result ->
            viewModel.isLocationPermissionDenied = result.values.any { granted -> !granted }
            showMapPermissionDialog.value = viewModel.isLocationPermissionDenied
        }

    // An accepted settings dialog marks GPS as enabled; any result closes the chooser. The
    // gpsEnabled change restarts the permission/GPS effect, which then fetches the location.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) gpsEnabled.value = true
            isDelivery.value = false
        }
    )

    // The previous screen reads the result from its savedStateHandle under "address", so it must
    // be set before popping. A saved address being edited hands on the edited address (with the
    // house number typed for it); with no selection, every field is null.
    fun saveAddressAndPop() {
        val address = selectedDeliveryAddress
        val edited = if (viewModel.isEditAddress) editAddress else null
        controller
            ?.previousBackStackEntry?.savedStateHandle?.set(
                "address",
                edited?.let {
                    DeliveryAddress(
                        streetName = it.streetName,
                        houseNumber = it.houseNumber,
                        city = it.city,
                        country = it.country,
                        latitude = it.latitude?.toDoubleOrNull(),
                        longitude = it.longitude?.toDoubleOrNull(),
                    )
                } ?: DeliveryAddress(
                    streetName = address?.streetName,
                    houseNumber = address?.houseNumber,
                    city = address?.city,
                    country = address?.country,
                    latitude = address?.latitude?.toDouble(),
                    longitude = address?.longitude?.toDouble(),
                )
            )
        controller?.popBackStack()
    }

    // This runs at first composition and again whenever a drag ends, reporting the camera target
    // under the marker. Programmatic moves leave the key at false, so they do not re-run it.
    LaunchedEffect(isMoving.value) {
        if (!isMoving.value) {
            viewModel.setCurrentLatLng(cameraPositionState.position.target)
        }
    }

    // Each run handles only one step and returns early. The next step runs when a key changes, for
    // example when permission is granted or gpsEnabled flips to true.
    LaunchedEffect(
        permissionsState.allPermissionsGranted,
        showMapPermissionDialog.value,
        gpsEnabled.value,
    ) {
        if (!permissionsState.allPermissionsGranted) {
            // After a recorded denial, the chooser is closed so the permission sheet is not hidden
            // under it.
            if (showMapPermissionDialog.value) {
                isDelivery.value = false
                showPermissionDialog.value = true
            } else {
                permissionsState.launchMultiplePermissionRequest()
            }
            return@LaunchedEffect
        }
        // A high-accuracy request with a zero interval is checked against the device settings.
        // Success sets gpsEnabled and restarts this effect. A resolvable failure opens the system
        // dialog through the launcher; any other failure stops here.
        if (!gpsEnabled.value) {
            val settingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).build())
                .build()
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(settingsRequest)
                .addOnSuccessListener { gpsEnabled.value = true }
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        launcher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                    }
                }
            return@LaunchedEffect
        }
        // The location is fetched only while none is known, so later restarts of this effect do
        // not request it again.
        if (userLocation == null) {
            locationClient.getLocation(permissionDeniedAction(isDelivery), userLocationAction(viewModel))
        }
    }

    // isEditAddress is a plain property read during composition. It is captured so the effect key
    // and the button handler see the same value.
    val isEditAddress = viewModel.isEditAddress
    LaunchedEffect(
        isServiceEnable.value,
        userLocation,
        selectedDeliveryAddress,
        isEditAddress,
    ) {
        // This is a one-time jump to the user at zoom 18, and it waits for the map to load.
        // isNeedToMoveToLocation is saveable and cleared afterwards, so later location updates and
        // recreation do not pull the camera back. Edit mode skips the jump.
        if (isServiceEnable.value && userLocation != null && !isEditAddress && isNeedToMoveToLocation.value) {
            cameraPositionState.move(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(userLocation!!, 18f)
                )
            )
            isNeedToMoveToLocation.value = false
        }
    }

    // Keyed on the throwable, so the same error instance is not shown twice, and a null error
    // shows nothing.
    LaunchedEffect(error) {
        val throwable = error ?: return@LaunchedEffect
        Toast.makeText(context, throwable.localizedMessage, Toast.LENGTH_SHORT).show()
    }

    // A place picked with its house number closes the search; the address is confirmed on the map.
    LaunchedEffect(placesSearchState) {
        if (placesSearchState == PlacesSearchState.AddressWithHouseNumber) isDelivery.value = false
    }

    Scaffold(
        topBar = {
            ToolbarContent(controller)
        },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) { padding ->
        val height = remember { mutableStateOf(0.dp) }
        // Both sizes start at 0.dp; the chooser's close handler compares them to choose between
        // closing and shrinking.
        val containerDp = remember { mutableStateOf(0.dp) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = padding)
        ) {
            // The my-location layer is shown only when permission is granted; onMapLoaded unlocks
            // the initial camera move.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isMyLocationEnabled = permissionsState.allPermissionsGranted),
                onMapLoaded = {
                    isServiceEnable.value = true
                },
            )
            // The marker sits at the map centre, so the camera target reported after a drag is the
            // point under it.
            CentralMarker(
                modifier = Modifier
                    .align(Alignment.Center),
                text = addressTitle.value,
            )
            // The confirm button is enabled only when a delivery address is selected. In edit mode
            // it returns the address to the previous screen; otherwise it navigates to address
            // information with the selection.
            DeliveryAddressInfo(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                isCentre = isCentered.value,
                location = userLocation,
                address = addressTitle.value,
                color = addressTextColor.intValue,
                isActive = selectedDeliveryAddress != null,
                editAddressClicked = {
                    if (permissionsState.allPermissionsGranted && userLocation != null) {
                        // This turns edit mode on and closes the chooser. After a 150 ms pause it
                        // recentres on the user at zoom 18.
                        scope.launch {
                            viewModel.setEditAddress(edit = true)
                            isDelivery.value = false
                            delay(150)
                            cameraPositionState.move(
                                update = CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(userLocation!!, 18f)
                                )
                            )
                        }
                    } else {
                        // Without permission or a known location, the explanation sheet is shown
                        // instead.
                        showPermissionDialog.value = true
                    }
                },
                setAddressButtonClicked = {
                    if (isEditAddress) saveAddressAndPop()
                    else controller?.navigate(ChooseDeliveryAddressFragmentDirections.toAddressInformation(selectedDeliveryAddress))
                },
                chooseAddressClicked = {
                    scope.launch {
                        // The chooser opens 150 ms after the address card is tapped.
                        delay(150)
                        isDelivery.value = true
                    }
                },
            )
            // The chooser has priority, so the edit panel is shown only while the chooser is
            // closed.
            if (isDelivery.value) {
                DeliveryAddressChooser(
                    controller = controller,
                    address = address,
                    placesSearchState = placesSearchState,
                    containersHeight = height.value,
                    as_title = addressTitle.value,
                    searchQuery = searchQuery,
                    onQueryChange = {
                        viewModel.onQueryChange(query = it)
                    },
                    onCloseClick = {
                        if (height.value <= containerDp.value) {
                            // When height is not above containerDp, closing hides the chooser.
                            // With a larger height and an empty query, the handler shrinks height
                            // back instead of clearing predictions.
                            isDelivery.value = false
                        }
                        if (searchQuery.isNullOrEmpty() && height.value > containerDp.value) {
                            height.value = containerDp.value
                            return@DeliveryAddressChooser
                        }
                        viewModel.clearPredictions()
                    },
                    setValueToSelectedAddress = {
                        val title = if (houseNumber != null) {
                            "${it.first}, $houseNumber"
                        } else {
                            // Without a house number, the place title is used alone. With one,
                            // "Main Street" and "12" give "Main Street, 12".
                            it.first
                        }
                        viewModel.setAddressToFlow(it.second, title)
                        viewModel.clearPredictions()
                        scope.launch {
                            delay(150)
                            // This centres the picked place at zoom 18. As a programmatic move, it
                            // does not re-run the idle report, so the address set just above is
                            // kept.
                            cameraPositionState.move(
                                CameraUpdateFactory.newCameraPosition(
                                    CameraPosition.fromLatLngZoom(it.second, 18f)
                                )
                            )
                        }
                    },
                    valueChangedListener = {
                        viewModel.getPlacePredictions(query = it)
                    },
                    houseClicked = {
                        viewModel.setHouseNumber(it)
                    },
                    setValueToDeliveryAddress = {
                        viewModel.setDeliveryAddressToFlow(it)
                    },
                )
            } else if (isEdit) {
                // Saving is possible only once the selected address has a non-empty street name.
                EditDeliveryAddress(
                    cameraPositionState = cameraPositionState,
                    controller = controller,
                    location = userLocation,
                    isActive = !selectedAddress?.streetName.isNullOrEmpty(),
                    saveAddressClicked = {
                        scope.launch {
                            // The typed title is stored at the user's location before edit mode is
                            // turned off, which hides this panel.
                            viewModel.setAddressToFlow(location = userLocation, title = it)
                            viewModel.setEditAddress(edit = false)
                        }
                    },
                    locationClientAuthorized = isServiceEnable.value,
                    getLocatedPermissionDialogClicked = {
                        showPermissionDialog.value = true
                    },
                )
            }
            if (showPermissionDialog.value) {
                // Skip and dismiss only close the sheet. Go to settings also opens this app's
                // details page in system settings, where permission can be granted.
                LocationPermissionInfoModalBottomSheet(
                    onSkip = {
                        showPermissionDialog.value = false
                    },
                    onDismiss = {
                        showPermissionDialog.value = false
                    },
                    onGoToSettings = {
                        showPermissionDialog.value = false
                        context.startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null),
                            )
                        )
                    },
                )
            }
        }
    }
}

/**
 * Stacks the address label above a 40 dp pin image, centred horizontally.
 */
@Composable
fun CentralMarker(
    modifier: Modifier,
    text: String,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Address(
            modifier = Modifier.padding(16.dp),
            text = text,
            style = captionTextStyle(),
        )
        Image(
            painter = painterResource(id = R.drawable.ic_marker),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
        )
    }
}

/**
 * The bottom panel: a recentre icon, the tappable current address and the confirm button, each
 * wired to a callback from the screen.
 */
@Composable
fun DeliveryAddressInfo(
    modifier: Modifier,
    isCentre: Boolean,
    location: LatLng?,
    address: String,
    color: Int,
    isActive: Boolean,
    editAddressClicked: () -> Unit,
    setAddressButtonClicked: () -> Unit,
    chooseAddressClicked: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Button that returns the map to the user's location, shown once the location is known
        AnimatedVisibility(
            visible = location != null,
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.End),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The tint is primary only while the camera is exactly on the user's location. A tap
            // calls editAddressClicked, which in the screen recentres and enters edit mode.
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.clickable(onClick = editAddressClicked),
                tint = colorResource(
                    id = if (isCentre) R.color.color_text_primary else R.color.color_text_grey
                ),
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_modal_primary),
                    shape = RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
                )
        ) {
            Text(
                text = stringResource(id = R.string.DELIVERY_ADDRESS_TITLE),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(FontWeight.SemiBold),
            )
            // The text colour comes in as a resource id. Tapping the card calls
            // chooseAddressClicked, which opens the search chooser.
            Address(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable(onClick = chooseAddressClicked),
                text = address,
                style = bodyTextStyle().copy(color = colorResource(id = color)),
            )
            // Disabled until isActive, so no address can be confirmed before one is selected.
            UnelevatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                enabled = isActive,
                text = stringResource(id = R.string.CHOOSE_ADDRESS_TITLE),
                onClick = setAddressButtonClicked,
            )
        }
    }
}
