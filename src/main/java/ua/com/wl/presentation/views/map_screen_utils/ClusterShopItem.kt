package ua.com.wl.presentation.views.map_screen_utils

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A shop's marker on the clustered map: its coordinates and the id of the shop it stands for.
 */
data class ClusterShopItem(
    private val latLng: LatLng,
    val shopId: Long
) : ClusterItem {
    override fun getPosition(): LatLng = latLng
    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null
}
