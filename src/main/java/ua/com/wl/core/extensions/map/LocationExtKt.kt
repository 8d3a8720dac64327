/*
 * Treats two coordinates as one location when latitude and longitude each differ by under 0.00001
 * degrees.
 */
package ua.com.wl.core.extensions.map

import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs

fun LatLng.isSameLocation(latLng: LatLng): Boolean {
    return abs(this.latitude - latLng.latitude) < 0.00001 && (abs(this.longitude - latLng.longitude) < 0.00001)
}
