package ua.com.wl.data.extensions

import com.google.android.gms.maps.model.LatLng
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation

/** The shop's coordinates on the map; null when either is missing or not a number. */
fun ShopLocation?.toLatLng(): LatLng? {
    val latitude = this?.lat?.toDoubleOrNull() ?: return null
    val longitude = lng?.toDoubleOrNull() ?: return null
    return LatLng(latitude, longitude)
}
