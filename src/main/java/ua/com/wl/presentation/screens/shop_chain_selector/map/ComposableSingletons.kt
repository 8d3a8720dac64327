/*
 * Keeps one composable lambda for shop map cluster markers in an object, so every caller shares
 * the same instance.
 */
package ua.com.wl.presentation.screens.shop_chain_selector.map

import androidx.compose.runtime.Composable
import com.google.maps.android.clustering.Cluster
import ua.com.wl.presentation.views.map_screen_utils.ClusterShopItem
import ua.com.wl.presentation.views.map_screen_utils.clusterContent

/**
 * Inner class which holds initialization of lambda usage in [ShopMapScreen]
 */
internal object ComposableSingletons {

    object ShopMapScreenKt {

        /**
         * The cluster's item count is the only input passed to clusterContent.
         */
        internal val shopMapScreenLambda: @Composable (Cluster<ClusterShopItem>) -> Unit = { cluster ->
            clusterContent(size = cluster.size)
        }
    }

}
