/*
 * Shows shops on a map as clustered markers, plus the user's own position, and lets the user pick
 * a shop, recenter on themselves, or open the picked shop. The view model's visibleShops flow is
 * copied into a state list that feeds Clustering, while selectedShop drives which marker is
 * highlighted and, once the map has loaded, where the camera flies. Clicking a cluster item tells
 * the view model which shop was picked and stores its map Marker so it can be animated; clicking
 * empty map clears both. The close button navigates up, and the bottom info block either recenters
 * on the user or opens the selected shop.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.MapsComposeExperimentalApi
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.clustering.rememberClusterManager
import com.google.maps.android.compose.clustering.rememberClusterRenderer
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import io.uployal.brokenbro.R
import kotlinx.coroutines.launch
import ua.com.wl.core.extensions.android.getDrawableCompat
import ua.com.wl.core.extensions.map.animateMarker
import ua.com.wl.core.extensions.map.drawableToBitmapDescriptor
import ua.com.wl.core.extensions.map.isSameLocation
import ua.com.wl.data.extensions.toLatLng
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.common_view.CloseButton
import ua.com.wl.presentation.views.map_screen_utils.ClusterShopItem
import ua.com.wl.presentation.views.map_screen_utils.infoButtonsBlock

@OptIn(MapsComposeExperimentalApi::class)
@Composable
fun ShopMapScreen(viewModel: ShopMapFragmentVM, controller: NavController?) {

    val context = LocalContext.current
    // Both bitmaps are nullable; when a resource yields null, clusterItemContent below draws
    // nothing for the items that would use it.
    val markerHighlighted = context.getDrawableCompat(R.drawable.ic_map_marker_highlighted)?.toBitmap()
    val markerDefault = context.getDrawableCompat(R.drawable.ic_map_marker_default)?.toBitmap()

    val scope = rememberCoroutineScope()

    val currentShop by viewModel.selectedShop.observeAsState()
    val visibleShops by viewModel.visibleShops.collectAsState()
    val clusterItems = remember { mutableStateListOf<ClusterShopItem>() }
    // Keyed on the list, so every new emission rebuilds clusterItems in place, keeping the same
    // state list instance that Clustering observes.
    LaunchedEffect(visibleShops) {
        loadClusterItems(visibleShops, clusterItems)
    }

    // The location is stored as "latitude;longitude"
    val location = viewModel.userLocation?.split(";")?.takeIf { it.size == 2 }?.mapNotNull { it.toDoubleOrNull() }
        ?.takeIf { it.size == 2 }?.let { coordinates -> LatLng(coordinates[0], coordinates[1]) }
    // Holds the map Marker of the last clicked cluster item, or null when nothing is selected;
    // changing it restarts the DisposableEffect below.
    val currentMarker = remember { mutableStateOf<Marker?>(null) }

    // Becomes true once in onMapLoaded; the camera effect below does nothing until then.
    val onMapLoaded = remember { mutableStateOf(false) }
    // On a marker change, onDispose cancels the previous animator before the new one starts; the
    // ?. calls skip start and cancel when animateMarker returns null.
    DisposableEffect(currentMarker.value) {
        val animator = animateMarker(context, currentMarker.value)
        scope.launch {
            animator?.start()
        }
        onDispose {
            animator?.cancel()
        }
    }
    // Remembered so the raw style resource is parsed once rather than on every recomposition.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.google_map_style
                ),
                mapType = MapType.NORMAL
            )
        )
    }
    val mapUiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = true,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                zoomControlsEnabled = false
            )
        )
    }
    val cameraPositionState = rememberCameraPositionState {}
    // derivedStateOf reads the camera target, so isCentre updates as the camera moves; it is false
    // when there is no user location.
    val isCentre by remember {
        derivedStateOf {
            location?.let {
                location.isSameLocation(cameraPositionState.position.target)
            } ?: false
        }
    }
    // Reruns when the selection changes or the map finishes loading, flying to the shop at zoom 18
    // over 1000 ms; a cleared selection or a shop whose location gives no LatLng leaves the camera
    // where it is.
    LaunchedEffect(currentShop, onMapLoaded.value) {
        if (onMapLoaded.value) {
            val shopPosition = currentShop?.location.toLatLng()
            shopPosition?.let {
                cameraPositionState.animate(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(shopPosition, 18f)
                    ), 1000
                )
            }
        }
    }

    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 0.dp, bottomEnd = 0.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // onMapClick resets the old marker's icon to the default drawable before clearing it, then
        // tells the view model no shop is selected.
        GoogleMap(
            modifier = Modifier
                .fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            uiSettings = mapUiSettings.value,
            onMapClick = {
                currentMarker.value?.setIcon(drawableToBitmapDescriptor(context, R.drawable.ic_map_marker_default))
                viewModel.selectShop(null)
                currentMarker.value = null
            },
            onMapLoaded = {
                onMapLoaded.value = true
            },
        ) {
            val clusterManager = rememberClusterManager<ClusterShopItem>()
            val configuration = LocalConfiguration.current
            // The view-based algorithm is sized to the screen in dp and is reassigned on each
            // recomposition of the map content.
            clusterManager?.algorithm = NonHierarchicalViewBasedAlgorithm(
                configuration.screenWidthDp, configuration.screenHeightDp
            )
            // Clusters render as their item count as text; an item uses the highlighted bitmap
            // only when its shopId equals the selected shop's id.
            val clusterRenderer = rememberClusterRenderer(
                clusterContent = { cluster ->
                    BasicText(text = cluster.size.toString())
                },
                clusterItemContent = { item ->
                    val bitmap = if (currentShop?.id == item.shopId) markerHighlighted else markerDefault
                    if (bitmap != null) {
                        Image(bitmap.asImageBitmap(), contentDescription = null)
                    }
                },
                clusterManager = clusterManager
            )
            SideEffect {
                clusterManager?.setOnClusterItemClickListener {
                    if (it != null) {
                        // The clicked item is matched to its Marker by exact position, so when two
                        // shops share coordinates the first marker found is taken.
                        val marker = clusterManager.markerCollection.markers.firstOrNull { marker -> marker.position == it.position }
                        viewModel.selectShop(it.shopId)
                        currentMarker.value = marker
                    }
                    // Returning false leaves the click unconsumed, so the cluster manager's
                    // default marker handling still runs.
                    return@setOnClusterItemClickListener false
                }
            }
            SideEffect {
                if (clusterManager != null && clusterRenderer != null) {
                    // Assigning only on a mismatch avoids resetting the renderer on every
                    // recomposition.
                    if (clusterManager.renderer != clusterRenderer) clusterManager.renderer = clusterRenderer
                }
            }
            // location is null unless userLocation splits into exactly two numbers; for example
            // "50.45;30.52" gives LatLng(50.45, 30.52), while "50.45;abc" keeps one value after
            // mapNotNull and yields null, so no marker is drawn and recentering does nothing.
            if (location != null) {
                Marker(state = rememberMarkerState(position = location), icon = drawableToBitmapDescriptor(context, R.drawable.ic_map_current_location))
            }
            // Clustering is composed only after rememberClusterManager has produced a manager.
            clusterManager?.let { Clustering(clusterItems, clusterManager) }
        }
        CloseButton(
            modifier = Modifier
                .padding(16.dp)
                .size(32.dp)
                .align(Alignment.TopEnd)
                .clickable {
                    // With a null controller the button does nothing.
                    controller?.navigateUp()
                },
            size = 24.dp,
        )
        infoButtonsBlock(
            Modifier
                .padding(16.dp)
                .align(Alignment.BottomCenter),
            currentShop,
            isCentre,
            location,
            {
                // Recenters on the user at zoom 18 in a coroutine, because animate suspends.
                scope.launch {
                    location?.let {
                        cameraPositionState.animate(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition.fromLatLngZoom(location, 18f)),
                            Int.MAX_VALUE)
                    }
                }
            },
            {
                currentShop?.let {
                    // Opens the selected shop by id through the generated navigation action; with
                    // no selection nothing happens.
                    controller?.navigate(ShopMapFragmentDirections.Shop(it.id))
                }
            }
        )
    }
}

/** The markers of [shops] that have coordinates, in place of the previous ones. */
private fun loadClusterItems(shops: List<Shop>, clusterItems: MutableList<ClusterShopItem>) {
    // Clearing first means the list mirrors the latest shops exactly, and shops whose location
    // gives no LatLng are skipped; three shops with one missing location produce two items.
    clusterItems.clear()
    shops.forEach { shop -> shop.location.toLatLng()?.let { clusterItems.add(ClusterShopItem(it, shop.id)) } }
}
