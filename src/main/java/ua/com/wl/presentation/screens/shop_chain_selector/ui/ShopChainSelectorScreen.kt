/*
 * Composes the shop chain selector screen. It checks location permission and device location
 * settings, fetches the current position into the view model's city flow, and renders the top bar
 * and content. One LaunchedEffect runs these steps in order: when GPS is off it runs a settings
 * check and the system resolution dialog, and when GPS is on and no city is known it runs a
 * location lookup. The saved GPS flag and dialog flag are shared with the settings launcher's
 * result handler. NavigationEvent handles navigation separately: it reacts to view model UI events
 * and resets most of them to NONE after navigating.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.uployal.brokenbro.R
import kotlinx.coroutines.flow.MutableStateFlow
import ua.com.wl.core.extensions.navigation.popToStartDestination
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentDirections
import ua.com.wl.presentation.screens.shop_chain_selector.ShopChainSelectorFragmentVM
import ua.com.wl.presentation.screens.shop_chain_selector.ui_event.ShopChainUiEvent
import ua.com.wl.utils.isLocationEnabled
import ua.com.wl.utils.locationPermission
import androidx.compose.ui.res.painterResource

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ShopChainSelectorScreen(
    viewModel: ShopChainSelectorFragmentVM,
    controller: NavController?,
) {
    val context = LocalContext.current

    // remember keeps one LocationClient for the life of this composition instead of building a new
    // one on each recomposition.
    val locationClient = remember { mutableStateOf(LocationClient(context)) }

    // Read once on first composition and kept across configuration changes; afterwards only a
    // successful settings result sets it, always to true.
    var gpsEnabled by rememberSaveable { mutableStateOf(isLocationEnabled(context)) }
    val city by viewModel.cityFlow.collectAsState()
    val loadingLocation = rememberSaveable { RefreshingStateInitializer() }
    val showLocationPermissionDialog = rememberShowLocationPermissionDialogState(viewModel)
    val showGpsPermissionDialog = rememberSaveable { RefreshingStateInitializer() }

    // On RESULT_OK, GPS counts as enabled and the dialog flag is cleared, which re-keys the effect
    // below and moves it to the location lookup. Any other result leaves the flag set.
    val settingResultRequest = rememberLauncherForActivityResult(contract =
        ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                gpsEnabled = true
                showGpsPermissionDialog.value = false
            }
        })

    val permissionsState = rememberMultiplePermissionsState(
        permissions = listOf(locationPermission),
        onPermissionsResult = locationPermissionResultHandler(viewModel, showLocationPermissionDialog)
    )

    // The effect restarts whenever any key changes, and the previous run is cancelled. When a new
    // city arrives it runs again, but the non-empty city stops a second lookup.
    LaunchedEffect(
        permissionsState.allPermissionsGranted, showLocationPermissionDialog.value, gpsEnabled, city, showGpsPermissionDialog.value
    ) {
        // Proceeds when permission is granted, or when the permission dialog state is false.
        if (permissionsState.allPermissionsGranted || showLocationPermissionDialog.value.not()) {
            if (gpsEnabled.not()) {
                // This request only asks the settings client whether current settings meet high
                // accuracy with a 1000 ms interval and 500 ms fastest interval. No updates are
                // requested from it.
                val locationRequest: LocationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000)
                    .setFastestInterval(500)
                val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                val task = LocationServices.getSettingsClient(context)
                    .checkLocationSettings(builder.build())

                // Ask the user to turn on GPS only once until a result comes back
                task.addOnFailureListener { exception ->
                    if (exception is ResolvableApiException && !showGpsPermissionDialog.value) {
                        showGpsPermissionDialog.value = true
                        SettingResultRequestCallback(settingResultRequest)
                            .invoke(IntentSenderRequest.Builder(exception.resolution).build())
                    }
                }
            } else if (city.isNullOrEmpty() && !showGpsPermissionDialog.value) {
                loadingLocation.value = true

                // A successful fix goes to the city flow. A failure clears the loading flag
                // through the error callback.
                locationClient.value.getCurrentLocation(
                    onLocation = LocationUpdateCallback(viewModel),
                    onFailure = LocationErrorCallback(loadingLocation)
                )
                loadingLocation.value = false
            }
        }
    }
    // The LiveData is observed as Compose state, so the top bar and content recompose when it
    // changes.
    val subChains = viewModel.subChains.observeAsState()
    val isShopChainSupported = rememberIsShopChainSupportedState(viewModel)

    val uiEvents = viewModel.uiEvents

    // The painter is resolved here once and passed down as the fallback image for the content.
    val fallback = painterResource(R.drawable.ic_shop)

    // The system back press uses the handler that the UI events flow builds for the top bar back
    // click.
    BackHandler(
        onBack = uiEvents.TopAppBarBackClick()
    )

    // The current city string is passed along so the map, chain and search destinations receive
    // the user's position.
    NavigationEvent(uiEvents, controller, city)

    Scaffold(
        topBar = { TopAppBarContent(subChains, isShopChainSupported, uiEvents) },
        content = { ShopChainSelectorScreenContent(it, viewModel, uiEvents, loadingLocation, isShopChainSupported, subChains, fallback) }
    )
}

/**
 * Navigates according to the current UI event. The "screen" entry of the saved state
 * tells which tab to return to on [ShopChainUiEvent.GoHome].
 */
@Composable
private fun NavigationEvent(
    uiEvent: MutableStateFlow<UiEvent>,
    navController: NavController?,
    userLocation: String?,
) {
    // Each new value emitted by the view model's event flow recomposes here and restarts the
    // effect below.
    val event by uiEvent.collectAsState()
    // Null when there is no controller, no current entry, or no "screen" entry has been set.
    val savedStateHandle = navController?.currentBackStackEntry?.savedStateHandle
        ?.getStateFlow<String?>("screen", null)
        ?.collectAsState()

    // Keyed on the event, so each distinct event runs its navigation once.
    LaunchedEffect(event) {
        when (event) {
            is ShopChainUiEvent.GoHome -> {
                // A missing "screen" value falls back to "default". That value matches neither tab
                // and pops to the start destination.
                when (savedStateHandle?.value ?: "default") {
                    "other" -> {
                        // The graph is replaced before navigating, so the destination id is looked
                        // up in the new tab graph.
                        navController?.setGraph(R.navigation.nav_graph_main_other)
                        navController?.navigate(R.id.otherFragment, null, null)
                    }
                    "home" -> {
                        navController?.setGraph(R.navigation.nav_graph_main_home)
                        navController?.navigate(R.id.homeFragment, null, null)
                    }
                    else -> navController?.popToStartDestination()
                }
            }
            is ShopChainUiEvent.SelectCity -> {
                // The same "screen" value, or "default", is forwarded so the city screen knows
                // which tab it came from.
                navController?.navigate(
                    ShopChainSelectorFragmentDirections.createCity(savedStateHandle?.value ?: "default")
                )
                // The state flow drops a value equal to the current one. Resetting to NONE lets an
                // identical event fire again later, and NONE itself falls to the empty else
                // branch.
                uiEvent.value = UiEvent.NONE
            }
            is ShopChainUiEvent.ShopInfo -> {
                // The explicit cast is needed because a delegated property cannot be smart-cast
                // after the is check.
                navController?.navigate(
                    ShopChainSelectorFragmentDirections.createShop((event as ShopChainUiEvent.ShopInfo).shopId)
                )
                uiEvent.value = UiEvent.NONE
            }
            is ShopChainUiEvent.ShopMap -> {
                // This branch resets the event before navigating rather than after. The map
                // destination also receives the user location string.
                uiEvent.value = UiEvent.NONE
                navController?.navigate(
                    ShopChainSelectorFragmentDirections.createMap((event as ShopChainUiEvent.ShopMap).shopId, userLocation)
                )
            }
            is ShopChainUiEvent.ChainInfo -> {
                navController?.navigate(
                    ShopChainSelectorFragmentDirections.createChain((event as ShopChainUiEvent.ChainInfo).chainId, userLocation)
                )
                uiEvent.value = UiEvent.NONE
            }
            is ShopChainUiEvent.SearchShop -> {
                navController?.navigate(ShopChainSelectorFragmentDirections.createSearch(userLocation))
                uiEvent.value = UiEvent.NONE
            }
            else -> Unit
        }
    }
}
