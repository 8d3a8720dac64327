package ua.com.wl.presentation.screens.establishments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.rememberLauncherForActivityResult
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
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.rememberCameraPositionState
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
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
    networkStatus: MutableStateFlow<Boolean>
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val networkStatusTracker by networkStatus.collectAsStateWithLifecycle()
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val cameraPositionState = rememberCameraPositionState()
    val profile by viewModel.w.observeAsState()
    val client = remember { mutableStateOf(LocationClient(context)) }
    // Read once at first composition and kept across recreation.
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
    val currentLocation by viewModel.t.collectAsState()
    // Saveable and gating the settings branch, so once the settings check ends the dialog is not
    // reopened after recreation.
    var loadingLocation by rememberSaveable { mutableStateOf(true) }
    val settingResultRequest = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { isGpsEnabled = it.resultCode == RESULT_OK }
    val shops by viewModel.y.observeAsState()
    val selectedShop by viewModel.x.observeAsState()
    val filteredCityId by viewModel.s.collectAsState()

    // Keyed on both flags, so this restarts when the settings dialog result flips isGpsEnabled,
    // and then fetches the location.
    LaunchedEffect(
        permissionState,
        isGpsEnabled
    ) {
        if (permissionState && isGpsEnabled) {
            // A location already held in the view model is reused, so returning to the screen does
            // not request a new fix.
            if (currentLocation == null) {
                client.value.getLocation(
                    { loadingLocation = false },
                    {
                        // A null fix is ignored, so currentLocation stays null.
                        it?.let { loc ->
                            viewModel.t.value = LatLng(loc.latitude, loc.longitude)
                        }
                    }
                )
            } else {
                loadingLocation = false
            }
        } else if (permissionState && !isGpsEnabled && loadingLocation) {
            // Resolvable settings failures are shown to the user through the settings dialog
            client.value.checkLocationSettings2(
                context,
                { loadingLocation = false }
            ) { settingResultRequest.launch(it) }
        }
    }

    // Re-keying during the 400 ms delay cancels the pending load, so LOAD is sent only after
    // network and shops stay unchanged that long. It fires only while online with no shops, null
    // or empty.
    LaunchedEffect(networkStatusTracker, shops) {
        if (networkStatusTracker && shops.isNullOrEmpty()) {
            delay(400L)
            viewModel.z.value = UiEvent.LOAD
        }
    }

    Scaffold(
        topBar = { toolbar(titleRes = R.string.MAP, leftClick = { controller?.r() }) },
        containerColor = colorResource(id = R.color.color_background_primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues = it)
        ) {
            tabLayout(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 12.dp
                ),
                position = pagerState.currentPage,
                leftTitle = R.string.MAP,
                rightTitle = R.string.LIST,
                leftActivateListener = { scope.launch { pagerState.t(page = it) } },
                rightActivateListener = { scope.launch { pagerState.t(page = it) } }
            )

            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 2,
                userScrollEnabled = false
            ) { page ->
                when (page) {
                    0 -> {
                        MapScreen(
                            cameraPositionState = cameraPositionState,
                            networking = networkStatusTracker,
                            myLocation = currentLocation,
                            shops = shops,
                            shop = selectedShop,
                            cityId = filteredCityId ?: profile?.cityId,
                            controller = controller,
                            chooseShop = { id ->
                                setValueOnAnyThread(
                                    data = viewModel.x,
                                    value = viewModel.y.value?.firstOrNull { id != null && it.id == id }
                                )
                            },
                        )
                    }
                    1 -> ShopsScreen(
                        viewModel = viewModel,
                        controller = controller,
                        networking = networkStatusTracker
                    )
                }
            }
        }
    }
}
