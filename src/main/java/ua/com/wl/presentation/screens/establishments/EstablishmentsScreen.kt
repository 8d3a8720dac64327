/*
 * Shows establishments on two pager pages, a map and a list, switched only through the tabs. Once
 * location permission and GPS are both on, it asks the location client for the device position and
 * stores it in the view model. When permission is granted but GPS is off, it opens the system
 * location-settings dialog, and the dialog's result updates the GPS flag. The shops, the selected
 * shop, the city filter and the location all come from the view model, and the map page writes the
 * user's shop selection back into it. When the network is up and no shops are displayed, it asks
 * the view model to load.
 */
package ua.com.wl.presentation.screens.establishments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.lifecycle.setValueOnAnyThread
import ua.com.wl.data.system.LocationClient
import ua.com.wl.presentation.compose.common_view.toolbar
import ua.com.wl.presentation.compose.custom_view.tabLayout
import ua.com.wl.presentation.screens.UiEvent

@Composable
fun EstablishmentsScreen(
    viewModel: EstablishmentsFragmentVM,
    controller: NavController?,
    networkStatus: Flow<Boolean>
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Starts as true, so the screen counts as connected until the flow emits its first value.
    val networkStatusTracker by networkStatus.collectAsStateWithLifecycle(initialValue = true)
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val cameraPositionState = rememberCameraPositionState()
    val profile by viewModel.profile.observeAsState()
    // Remembered, so recompositions reuse the same LocationClient instead of creating a new one.
    val client = remember { mutableStateOf(LocationClient(context)) }
    // Checked once on first composition and saved across configuration changes.
    var permissionState by rememberSaveable {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        )
    }
    var isGpsEnabled by rememberSaveable {
        mutableStateOf(
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        )
    }
    val currentLocation by viewModel.currentLocation.collectAsState()
    // Cleared when a location attempt finishes or the settings check fails. The settings branch
    // below runs only while this is still true, so the dialog is not launched again after loading
    // has ended.
    var loadingLocation by rememberSaveable { mutableStateOf(true) }
    // RESULT_OK sets the GPS flag to true, which restarts the location effect and starts the
    // fetch. Any other result code sets it to false.
    val settingResultRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { isGpsEnabled = it.resultCode == RESULT_OK }
    val shops by viewModel.displayedShopList.observeAsState()
    val selectedShop by viewModel.selectedShop.observeAsState()
    val filteredCityId by viewModel.selectedCity.collectAsState()

    // Restarts whenever the permission flag or the GPS flag changes. The effect running before the
    // change is cancelled.
    LaunchedEffect(
        permissionState,
        isGpsEnabled
    ) {
        if (permissionState && isGpsEnabled) {
            // If the view model already holds a location, no new fetch is made and only the
            // loading flag is cleared.
            if (currentLocation == null) {
                // The first callback clears the loading flag. The second receives a location that
                // may be null, and only a non-null one is stored.
                client.value.getLocation(
                    { loadingLocation = false },
                    {
                        it?.let { loc ->
                            viewModel.currentLocation.value = LatLng(loc.latitude, loc.longitude)
                        }
                    }
                )
            } else {
                loadingLocation = false
            }
        } else if (permissionState && !isGpsEnabled && loadingLocation) {
            // Resolvable settings failures are shown to the user through the settings dialog
            client.value.checkLocationSettings(
                context,
                { loadingLocation = false }
            ) { settingResultRequest.launch(IntentSenderRequest.Builder((it as ResolvableApiException).resolution).build()) }
        }
    }

    // Keyed on connectivity and the shop list, so a load is retried whenever the network comes
    // back while no shops are shown.
    LaunchedEffect(networkStatusTracker, shops) {
        if (networkStatusTracker && shops.isNullOrEmpty()) {
            // If either key changes during this wait, the effect is cancelled and no load is
            // requested. The state must therefore hold for 400 ms.
            delay(400L)
            viewModel.uiEvent.value = UiEvent.LOAD
        }
    }

    Scaffold(
        topBar = { toolbar(title = R.string.MAP, onNavigationClick = { controller?.popBackStack() }) },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = it)
        ) {
            // Each tab callback animates the pager to the page index it is given.
            tabLayout(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 12.dp
                ),
                selectedTab = pagerState.currentPage,
                firstTitle = R.string.MAP,
                secondTitle = R.string.LIST,
                onFirstClick = { scope.launch { pagerState.animateScrollToPage(page = it) } },
                onSecondClick = { scope.launch { pagerState.animateScrollToPage(page = it) } }
            )

            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 2,
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    0 -> {
                        // The city falls back to the profile's city when no filter is selected. In
                        // updateShopId, a null id or an id with no match in the displayed list
                        // clears the selection. For example, id 7 selects the first shop whose id
                        // is 7, or null if none has it.
                        MapScreen(
                            cameraPositionState = cameraPositionState,
                            isConnected = networkStatusTracker,
                            location = currentLocation,
                            shops = shops,
                            shop = selectedShop,
                            cityId = filteredCityId ?: profile?.cityId,
                            navController = controller,
                            updateShopId = { id ->
                                viewModel.selectedShop.setValueOnAnyThread(
                                    value = viewModel.displayedShopList.value?.firstOrNull { id != null && it.id == id }
                                )
                            },
                        )
                    }
                    1 -> ShopsScreen(
                        viewModel = viewModel,
                        controller = controller,
                        connected = networkStatusTracker
                    )
                }
            }
        }
    }
}
