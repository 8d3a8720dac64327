package com.google.maps.android.compose.clustering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.ClusterRenderer
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi

/*
 * Stand-in for the three members of maps-compose-utils (maps-compose's clustering) that the map
 * screens call: the registry serves that library only in a version whose POM Maven cannot read.
 * They drive android-maps-utils' ClusterManager on the map, as the library does; the renderer is
 * the library's default one (the composable cluster and item contents are not drawn).
 */

/** A cluster manager of the map, once the map is there; null before. */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
@GoogleMapComposable
fun <T : ClusterItem> rememberClusterManager(): ClusterManager<T>? {
    val context = LocalContext.current
    var clusterManager by remember { mutableStateOf<ClusterManager<T>?>(null) }
    MapEffect(context) { map -> clusterManager = ClusterManager(context, map) }
    return clusterManager
}

/** The default renderer of [clusterManager]'s map; the contents are not drawn (see above). */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
@GoogleMapComposable
fun <T : ClusterItem> rememberClusterRenderer(
    clusterContent: @Composable ((Cluster<T>) -> Unit)?,
    clusterItemContent: @Composable ((T) -> Unit)?,
    clusterManager: ClusterManager<T>?
): ClusterRenderer<T>? {
    val context = LocalContext.current
    var renderer by remember { mutableStateOf<ClusterRenderer<T>?>(null) }
    MapEffect(clusterManager) { map -> renderer = clusterManager?.let { DefaultClusterRenderer(context, map, it) } }
    return renderer
}

/** Shows [items] on the map through [clusterManager], clustered again as the camera stops. */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
@GoogleMapComposable
fun <T : ClusterItem> Clustering(items: Collection<T>, clusterManager: ClusterManager<T>) {
    MapEffect(clusterManager) { map ->
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)
    }
    LaunchedEffect(items.toList(), clusterManager) {
        clusterManager.clearItems()
        clusterManager.addItems(items)
        clusterManager.cluster()
    }
}
