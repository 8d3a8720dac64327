package ua.com.wl.presentation.screens.establishments

import androidx.compose.runtime.Composable

import com.google.maps.android.clustering.Cluster

import ua.com.wl.presentation.views.map_screen_utils.ClusterShopItem
import ua.com.wl.presentation.views.map_screen_utils.clusterContent

/**
 * Renders a cluster on the map from its item count.
 */
val ClusterItemContent: @Composable (Cluster<ClusterShopItem>) -> Unit = { cluster ->
    clusterContent(cluster.size)
}
