/*
 * Shows shops on a full-screen Google map as clustered markers, with a marker for the user's
 * position, a button block at the bottom and a no-connection notice. Each new shops list rebuilds
 * a snapshot list of cluster items and fits the camera around them, and a selected shop zooms the
 * camera in and gets the highlighted icon. A tap on a cluster item reports the shop id through
 * updateShopId and stores the tapped Marker, which starts a pulsing animation until another marker
 * is chosen or the map is tapped. The cluster manager gets its click listener and renderer only
 * after each composition, in side effects.
 */
package ua.com.wl.presentation.screens.establishments

import android.graphics.Bitmap
import android.view.animation.LinearInterpolator
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker as MapMarker
import com.google.maps.android.compose.rememberMarkerState
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.clustering.rememberClusterManager
import com.google.maps.android.compose.clustering.rememberClusterRenderer
import io.uployal.brokenbro.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.android.getDrawableCompat
import ua.com.wl.core.extensions.map.animateMarker
import ua.com.wl.core.extensions.map.drawableToBitmapDescriptor
import ua.com.wl.core.extensions.map.isSameLocation
import ua.com.wl.data.extensions.toLatLng
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.NoInternetConnection
import ua.com.wl.presentation.views.map_screen_utils.ClusterShopItem
import ua.com.wl.presentation.views.map_screen_utils.infoButtonsBlock

@OptIn(MapsComposeExperimentalApi::class)
@Composable
internal fun MapScreen(
    cameraPositionState: CameraPositionState,
    isConnected: Boolean?,
    location: LatLng?,
    shops: List<Shop>?,
    shop: Shop?,
    cityId: Long?,
    navController: NavController?,
    updateShopId: (Long?) -> Unit
) {
    val context = LocalContext.current
    // These bitmaps are not remembered, so they are decoded again on every recomposition; if a
    // drawable is missing the bitmap is null and items of that kind are drawn with no image.
    val drawableHight: Bitmap? =
        context.getDrawableCompat(R.drawable.ic_map_marker_highlighted)?.toBitmap()
    val drawableDef: Bitmap? =
        context.getDrawableCompat(R.drawable.ic_map_marker_default)?.toBitmap()
    val coroutineScope = rememberCoroutineScope()

    // A snapshot list, so Clustering recomposes when items are added or cleared.
    val clusterItems = remember { mutableStateListOf<ClusterShopItem>() }
    // The native marker last tapped; it keys the animation effect, so any change here stops the
    // old animation and starts a new one.
    var currentMarker by remember {
        mutableStateOf<Marker?>(null)
    }

    // A new builder is made on each composition, and the shops effect keeps the builder from the
    // composition that launched it, so its bounds hold only the points of one list.
    val bounds = LatLngBounds.builder()

    // Rebuild the cluster items and fit the camera to all shop locations
    LaunchedEffect(shops) {
        // If shops changes within these 100 ms the effect is cancelled and restarted, so only the
        // latest list reaches the map.
        delay(100)
        // A null or empty list keeps the previous items and camera as they are.
        if (!shops.isNullOrEmpty()) {
            clusterItems.clear()
            shops.forEach {
                // Shops whose location does not convert are left out of both the markers and the
                // bounds.
                it.location.toLatLng()?.let { latLng ->
                    clusterItems.add(ClusterShopItem(latLng, it.id))
                    bounds.include(latLng)
                }
            }
            // Building bounds with no points included throws, so this guard covers a list where no
            // location converted; with padding 0, shops at the edges sit on the screen border.
            if (clusterItems.isNotEmpty()) {
                cameraPositionState.move(
                    CameraUpdateFactory.newLatLngBounds(bounds.build(), 0)
                )
            }
        }
    }

    // When currentMarker changes, onDispose cancels the previous animator before the new one
    // starts.
    DisposableEffect(currentMarker) {
        // The animator may be null, and every use below is null-safe.
        val animator = animateMarker(context, currentMarker)
        coroutineScope.launch {
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 1000
            // Five repeats after the first run give six runs of 1000 ms, about six seconds of
            // pulsing.
            animator?.repeatCount = 5
            animator?.start()
        }

        onDispose {
            animator?.cancel()
            animator?.end()
        }
    }

    // Remembered without keys, so the style resource is loaded only on the first composition.
    val properties by remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context,
                    R.raw.google_map_style
                ),
                mapType = MapType.NORMAL
            )
        )
    }
    // The built-in my-location button is off; the toUserLocation callback of the bottom block
    // moves the camera instead.
    val uiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = true,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            )
        )
    }

    // Reads the camera target, which is snapshot state, so the value is worked out again as the
    // camera moves; it is false while location is null.
    val isCentre by remember(location) {
        derivedStateOf {
            location?.isSameLocation(cameraPositionState.position.target) ?: false
        }
    }

    // Zoom in on the selected shop
    LaunchedEffect(shop) {
        // A shop with no convertible location leaves the camera where it is; otherwise the camera
        // animates to zoom 18 over 1000 ms, and a new shop cancels a running animation.
        shop?.location?.toLatLng()?.let {
            launch {
                cameraPositionState.animate(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(it, 18f)
                    ),
                    1000
                )
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {

        // Tapping empty map puts the default icon back on the tapped marker, clears the selected
        // shop and sets currentMarker to null, which stops its animation.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = properties,
            uiSettings = uiSettings,
            onMapClick = {
                currentMarker?.setIcon(
                    drawableToBitmapDescriptor(
                        context, R.drawable.ic_map_marker_default
                    )
                )
                updateShopId(null)
                currentMarker = null
            }
        ) {
            // The screen size in dp is passed as the view size of the clustering algorithm.
            val config = LocalConfiguration.current
            val screenHeight = config.screenHeightDp.toFloat()
            val screenWidth = config.screenWidthDp.toFloat()
            val clusterManager = rememberClusterManager<ClusterShopItem>()
            // This runs on every recomposition of the map content and replaces the algorithm each
            // time.
            clusterManager?.setAlgorithm(
                NonHierarchicalViewBasedAlgorithm(screenWidth.toInt(), screenHeight.toInt())
            )
            // Clusters show only their item count; an item gets the highlighted bitmap only when
            // its shopId equals the selected shop's id.
            val renderer = rememberClusterRenderer(
                clusterContent = { cluster ->
                    BasicText(text = cluster.size.toString())
                },
                clusterItemContent = {
                    val bitmap: Bitmap?
                    if (shop != null && shop.id == it.shopId) bitmap = drawableHight
                    else bitmap = drawableDef
                    if (bitmap != null) Image(bitmap = bitmap.asImageBitmap(), contentDescription = null)
                },
                clusterManager = clusterManager
            )
            // Runs after every composition, so the listener is set again each time and always sees
            // the latest callbacks.
            SideEffect {
                if (clusterManager == null) return@SideEffect
                clusterManager.setOnClusterItemClickListener { item ->
                    item?.let {
                        // Markers are matched by exact position, so with two shops at one spot the
                        // first match wins; the result is null if no drawn marker has that
                        // position.
                        val marker: Marker? =
                            clusterManager.markerCollection.markers.find { m -> m.position == it.position }
                        updateShopId(it.shopId)
                        currentMarker = marker
                    }
                    // Returning false leaves the click unconsumed, so the default marker click
                    // handling still runs.
                    false
                }
            }
            SideEffect {
                // The renderer is only set when it differs, and a null renderer leaves the current
                // one in place.
                if (clusterManager?.renderer != renderer) {
                    clusterManager?.renderer = renderer ?: return@SideEffect
                }
            }
            location?.let {
                // The marker state is remembered, so its position comes from the first non-null
                // location, and later location changes do not move it.
                val markerState = rememberMarkerState(position = it)
                MapMarker(
                    state = markerState,
                    icon = drawableToBitmapDescriptor(context, R.drawable.ic_map_current_location)
                )
            }
            // Clustering needs a cluster manager, so nothing is clustered until one exists.
            if (clusterManager != null) {
                Clustering(
                    items = clusterItems,
                    clusterManager = clusterManager
                )
            }
        }

        infoButtonsBlock(
            Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            shop,
            isCentre,
            location,
            toUserLocation = {
                coroutineScope.launch {
                    // An instant move to zoom 18 on the user; nothing happens while location is
                    // null.
                    if (location != null)
                        cameraPositionState.move(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.fromLatLngZoom(
                                    location, 18f
                                )
                            )
                        )
                }
            },
            toShopDetail = { shop?.let { navController?.navigate(EstablishmentsFragmentDirections.Shop(it.id)) } },
            toFilter = {
                navController?.navigate(EstablishmentsFragmentDirections.Filter(cityId ?: -1L))
            }
        )

        // Null means the connection state is unknown, so the notice shows only when it is false
        // and there are no shops to show.
        if (isConnected == false) {
            if (shops.isNullOrEmpty()) {
                NoInternetConnection()
            }
        }
    }
}
